/*
 * A single shared instance: init must run first, since it stores the game's FsListener in
 * FsLocalSaveHelper, loads the config and builds the adapter through AdapterManager. Every later
 * call looks the listener and adapter up again on each use. Game calls pass to the adapter and are
 * skipped while no adapter exists. pay alone goes to PayManagement instead, with the saved login
 * account. The after* methods are the return path that adapters take through BaseAdapter; they
 * update the shared state (init flag, real-name fields, login account) before telling the
 * listener.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.fspyment.PayManagement;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's one door to the channel SDK: reads the fusion config, makes the adapter the config
 * names and passes calls to it; the adapter's results come back here and go on to the FsListener.
 */
public class FusionSDK {
    private static final FusionSDK INSTANCE = new FusionSDK();
    /**
     * Set false at the start of each init and true only when the adapter reports success through
     * afterInitSDK.
     */
    private boolean sdkInitSucc;
    /**
     * Real-name state from the last login; afterLogoutSDK does not reset it, so it keeps its
     * values until the next afterLoginSDK.
     */
    private boolean isCardVerify;
    private int cardVerifyAge;

    public static FusionSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Read on each use, so results always go to the listener passed to the most recent init.
     */
    private FsListener listener() {
        return FsLocalSaveHelper.getInstance().getFsListener();
    }

    /**
     * Null until AdapterManager.init has made an adapter, and after a failed lookup; every
     * forwarding method below checks for that.
     */
    private IAdapter adapter() {
        return AdapterManager.getAdapter();
    }

    /**
     * Makes the configured adapter and hands it onCreate, then asks for the privacy step: an adapter
     * that does not check privacy itself is confirmed at once through onCallFunctionResult.
     */
    public void init(Activity activity, FsListener fsListener) {
        // Cleared first so that a repeated init reads as not initialised until the new adapter
        // calls afterInitSDK.
        sdkInitSucc = false;
        // Stored before the checks below, so the adapter's results, which reach the game through
        // listener(), find it.
        FsLocalSaveHelper.getInstance().setFsListener(fsListener);
        // A missing or unreadable config stops init with ERR_CONFIG and the file name as the
        // message, before any adapter is made.
        if (!FusionConfigHelper.getInstance().init(activity)) {
            fsListener.onInitFailed(FusionErrType.ERR_CONFIG, -1, FusionConfigHelper.CONFIG_FILE);
            return;
        }
        // The name comes from the config loaded just above; an unknown name yields null and init
        // ends with ERR_ADAPTER, with the name as the message.
        IAdapter adapter = AdapterManager.init(getSdkName());
        if (adapter == null) {
            fsListener.onInitFailed(FusionErrType.ERR_ADAPTER, -1, getSdkName());
            return;
        }
        // BaseAdapter keeps the activity in onCreate, and this call comes before the privacy step
        // and before any initSDK.
        adapter.onCreate(activity);
        // An adapter without its own privacy step gets an immediate CHECK_PRIVACY result with
        // isConfirm as the string "true", not a Boolean; the channel SDK itself is only started
        // later, by initSDK.
        if (!adapter.isCheckPrivacy()) {
            Map<String, Object> params = new HashMap<>();
            params.put("isConfirm", "true");
            fsListener.onCallFunctionResult("CHECK_PRIVACY", params);
        }
    }

    /**
     * The result is not returned here; sdkInitSucc becomes true only when the adapter later calls
     * afterInitSDK.
     */
    public void initSDK(Activity activity) {
        if (adapter() != null) {
            adapter().initSDK(activity);
        }
    }

    public boolean isSdkInitSucc() {
        return sdkInitSucc;
    }

    public boolean getIsCardVerify() {
        return isCardVerify;
    }

    public int getCardVerifyAge() {
        return cardVerifyAge;
    }

    public String getSdkName() {
        return FusionConfigHelper.getInstance().getSdkName();
    }

    public void login(Activity activity, String loginType) {
        if (adapter() != null) {
            adapter().login(activity, loginType);
        }
    }

    public void logout(Activity activity) {
        if (adapter() != null) {
            adapter().logout(activity);
        }
    }

    /**
     * PayManagement gets the account saved by the last login, which is "" before any login and
     * after logout.
     */
    public void pay(Activity activity, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo) {
        PayManagement.fusionSdkPay(activity, FsLocalSaveHelper.getInstance().getLoginAccount(), fsPayParams, gameRoleInfo);
    }

    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        if (adapter() != null) {
            adapter().submitGameRoleInfo(activity, gameRoleInfo);
        }
    }

    /**
     * Returns "" when there is no adapter, which looks the same as an adapter's empty answer.
     */
    public String callFunction(Activity activity, String functionName, String functionParams) {
        return adapter() == null ? "" : adapter().callFunction(activity, functionName, functionParams);
    }

    public void exit(Activity activity) {
        if (adapter() != null) {
            adapter().exit(activity);
        }
    }

    // ---- results of the adapter ----

    public void afterInitSDK() {
        // The flag is set before the listener is told, so onInitSuccess already sees
        // isSdkInitSucc() as true.
        sdkInitSucc = true;
        listener().onInitSuccess();
    }

    /**
     * The channel's login values userid, token and time become the game's LoginUserInfo; the
     * optional is_card_verify and card_verify_age give the real-name state.
     */
    public void afterLoginSDK(ApiLoginAccount account) {
        Map<String, String> params = account.getParams();
        // A missing key gives null, which parseBoolean turns into false; only "true", in any
        // letter case, gives true.
        isCardVerify = Boolean.parseBoolean(params.get("is_card_verify"));
        // Absent gives 0; a present but non-numeric value throws NumberFormatException here,
        // before the account is saved or the listener is told.
        cardVerifyAge = params.containsKey("card_verify_age") ? Integer.parseInt(params.get("card_verify_age")) : 0;
        // Saved before onLoginSuccess, so a pay started from that callback already sends this
        // account.
        FsLocalSaveHelper.getInstance().setLoginAccount(account.getAccount());
        // The channel's userid is the last argument and becomes platformUid; token and time become
        // token and platformTime, and each is null when the channel did not send it.
        listener().onLoginSuccess(getSdkName(), new LoginUserInfo(account.getAccount(), params.get("token"),
                params.get("time"), params.get("userid")));
    }

    public void afterLogoutSDK() {
        // Reset to "", so a pay made after logout sends an empty uid.
        FsLocalSaveHelper.getInstance().setLoginAccount("");
        listener().onLogoutSuccess();
    }

    public void afterExtendSDK(String type, String json) {
        listener().onExtendResult(type, json);
    }

    // ---- the game activity's lifecycle ----

    public void onStart(Activity activity) {
        // Each lifecycle hook below is forwarded only when an adapter exists, and only when the
        // game activity calls it.
        if (adapter() != null) adapter().onStart(activity);
    }

    public void onRestart(Activity activity) {
        if (adapter() != null) adapter().onRestart(activity);
    }

    public void onResume(Activity activity) {
        if (adapter() != null) adapter().onResume(activity);
    }

    public void onPause(Activity activity) {
        if (adapter() != null) adapter().onPause(activity);
    }

    public void onStop(Activity activity) {
        if (adapter() != null) adapter().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (adapter() != null) adapter().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        if (adapter() != null) adapter().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (adapter() != null) adapter().onActivityResult(activity, requestCode, resultCode, intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (adapter() != null) adapter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (adapter() != null) adapter().onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (adapter() != null) adapter().onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (adapter() != null) adapter().onWindowFocusChanged(hasFocus);
    }
}
