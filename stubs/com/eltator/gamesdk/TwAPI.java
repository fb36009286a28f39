// Stand-in for the eltator channel SDK facade (a sign-in and billing service, not rebuilt here).
// It does the host's part: init reads the SDK params, starts the SDK's log reporters and answers
// onInitResult; login signs in the device's account and tells both the TwSDKCallBack and the
// TWSDKListener; pay always answers unpaid (11); logout, exit and account deletion answer
// through the callback. Every call is printed and kept in calls.
package com.eltator.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKListener;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.logreport.impl.AbstractReporter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.jpush.JPushReporter;
import com.eltator.logreport.sdk.BoxSymbol;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TwAPI {
    private static final TwAPI INSTANCE = new TwAPI();
    public static final List<String> calls = new ArrayList<>();
    private TwSDKCallBack callBack;

    public static TwAPI getInstance() {
        return INSTANCE;
    }

    private void record(String call) {
        calls.add(call);
        System.out.println("[TwAPI] " + call);
    }

    public void showAgreement(Activity activity, TwSDKAgreementCallBack callBack) {
        record("showAgreement");
        callBack.onAccept();
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack callBack) {
        record("initSDK");
        this.callBack = callBack;
        TWSDK sdk = TWSDK.getInstance();
        sdk.init(activity);
        Bundle params = sdk.getSDKParams();
        TwBaseInfo.gAppKey = params.getString("app_key", "");
        TwBaseInfo.gChannelId = params.getString("channel_id", "");
        TwConnectSDK.getInstance().setActivity(activity);
        SPUtils.put(activity, "INITLOGINDATA", "{\"errorCode\":0,\"data\":{\"uiConfig\":{\"switchWxLogin\":"
                + params.getString("switch_wx_login", "0") + ",\"switchDyLogin\":" + params.getString("switch_dy_login", "0") + "}}}");
        TwHttpUtils.getInstance().setOnBusinessErrorCodeListener(new TwHttpUtils.OnBusinessErrorCodeListener() {
            @Override
            public void onErrorCodeNotice(int errorCode, String errorMessage) {
                Log.w("TwAPI", "business error " + errorCode + " " + errorMessage);
            }
        });
        for (AbstractReporter reporter : new AbstractReporter[]{new JPushReporter(), new BoxSymbol()}) {
            reporter.initLogReport(activity);
            reporter.onCreateReport(activity, savedInstanceState);
        }
        callBack.onInitResult(1);
    }

    public void login(Activity activity) {
        TwUser user = new TwUser(10001, UUID.randomUUID().toString().replace("-", ""));
        TWSDK.getInstance().setUser(user);
        record("login " + user.getUserID());
        callBack.onLoginResult(user);
        TWSDKListener listener = TWSDK.getInstance().getSDKListener();
        if (listener != null) {
            listener.onAuthResult(user, false);
        }
    }

    public void payV2(Activity activity, TWPayParams payParams) {
        record("payV2 " + payParams);
        callBack.onPayResult(11);
    }

    public void logout(Activity activity) {
        record("logout");
        TWSDK.getInstance().setUser(null);
        callBack.onLogoutResult(1);
    }

    public void exit(Activity activity) {
        record("exit");
        callBack.onExitResult(true);
    }

    public void deleteAccount(Activity activity) {
        record("deleteAccount");
        callBack.onDeleteAccountResult(true);
    }

    public void showAgreementDialog() {
        record("showAgreementDialog");
    }

    public void submitExtendData(Activity activity, TWUserExtraData data) {
        record("submitExtendData " + data);
    }

    public void setScreenOrientation(int orientation) {
        record("setScreenOrientation " + orientation);
    }

    public void onStart() { record("onStart"); }

    public void onRestart() { record("onRestart"); }

    public void onResume() { record("onResume"); }

    public void onPause() { record("onPause"); }

    public void onStop() { record("onStop"); }

    public void onDestroy() { record("onDestroy"); }

    public void onNewIntent(Intent intent) { record("onNewIntent"); }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) { record("onActivityResult " + requestCode); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { record("onRequestPermissionsResult " + requestCode); }

    public void onSaveInstanceState(Bundle outState) { record("onSaveInstanceState"); }

    public void onConfigurationChanged(Configuration newConfig) { record("onConfigurationChanged"); }

    public void onWindowFocusChanged(boolean hasFocus) { record("onWindowFocusChanged " + hasFocus); }
}
