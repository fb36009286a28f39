/*
 * An immutable login result that FusionSDK.afterLoginSDK builds for onLoginSuccess: the account
 * saved for pay, plus the channel's token, time and userid, kept as the strings received and null
 * when the channel sent none.
 */
package com.oblelio.fusionsdk.entity;

public class LoginUserInfo {
    private final String loginAccount;
    private final String token;
    private final String platformTime;
    private final String platformUid;

    public LoginUserInfo(String loginAccount, String token, String platformTime, String platformUid) {
        this.loginAccount = loginAccount;
        this.token = token;
        this.platformTime = platformTime;
        this.platformUid = platformUid;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformTime() {
        return platformTime;
    }

    public String getPlatformUid() {
        return platformUid;
    }
}
