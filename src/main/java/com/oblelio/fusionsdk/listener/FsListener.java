/*
 * Callbacks the game implements; FusionSDK.init stores the listener. The fusion layer then reports
 * init, the CHECK_PRIVACY result through onCallFunctionResult, login, logout, extension results
 * and payment outcomes to it. Of the two onExtendResult overloads, FusionSDK.afterExtendSDK calls
 * the one that takes a String type.
 */
package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

import java.util.Map;

/**
 * Results of the fusion layer, handed back to the game.
 */
public interface FsListener {
    void onCallFunctionResult(String action, Map<String, Object> params);

    void onExitSuccess();

    void onExtendResult(int code, String data);

    void onExtendResult(String type, String params);

    void onInitFailed(int type, int errCode, String errMsg);

    void onInitSuccess();

    void onLoginFailed(String platformName, int type, int errCode, String errMsg);

    void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

    void onLogoutFailed(int type, int errCode, String errMsg);

    void onLogoutSuccess();

    void onPayFailed(int type, int errCode, String errMsg);

    void onPaySuccess();
}
