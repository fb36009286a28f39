/*
 * Subclasses report channel results by calling the protected after* methods, which act on the one
 * FusionSDK instance and so change the state that all game calls share. Game calls such as login,
 * pay and initSDK are left abstract for each channel, while getPayTokens and the lifecycle hooks
 * have defaults here.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;

/**
 * Base of the channel adapters: keeps the game's activity and hands the channel's results to
 * FusionSDK, which tells the game's FsListener. The lifecycle hooks do nothing unless an adapter
 * overrides them.
 */
public abstract class BaseAdapter implements IAdapter {
    /**
     * Set only by onCreate, so it is null until FusionSDK.init has called that method.
     */
    protected Activity _appActivity;

    protected void afterInitSDK() {
        FusionSDK.getInstance().afterInitSDK();
    }

    protected void afterLoginSDK(ApiLoginAccount apiLoginAccount) {
        FusionSDK.getInstance().afterLoginSDK(apiLoginAccount);
    }

    protected void afterLogoutSDK() {
        FusionSDK.getInstance().afterLogoutSDK();
    }

    protected void afterExtendSDK(String type, String json) {
        FusionSDK.getInstance().afterExtendSDK(type, json);
    }

    /**
     * The channel's pay tokens as JSON; none by default.
     */
    @Override
    public String getPayTokens() {
        // An empty JSON object rather than null or "", so callers can parse the result without a
        // null check.
        return "{}";
    }

    @Override
    public void onCreate(Activity activity) {
        // An override that skips super leaves _appActivity null.
        _appActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
