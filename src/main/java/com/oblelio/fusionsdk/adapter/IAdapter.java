/*
 * FusionSDK.init calls onCreate first and then reads isCheckPrivacy. After that, FusionSDK
 * forwards the game's calls and every lifecycle hook here. Results return through FusionSDK's
 * after* methods rather than as return values; only callFunction and getPayTokens hand back
 * strings.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * One channel SDK as the fusion layer drives it.
 */
public interface IAdapter {
    void showFloatView(Activity activity, boolean isShow);

    void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    String callFunction(Activity activity, String functionName, String functionParams);

    boolean isShowExitDialog();

    /**
     * False makes FusionSDK.init report CHECK_PRIVACY as confirmed at once.
     */
    boolean isCheckPrivacy();

    void initSDK(Activity activity);

    void login(Activity activity, String loginType);

    /**
     * FusionSDK.pay does not call this directly; it goes to PayManagement.
     */
    void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jsPayArgs);

    void logout(Activity activity);

    void exit(Activity activity);

    String getPayTokens();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);
}
