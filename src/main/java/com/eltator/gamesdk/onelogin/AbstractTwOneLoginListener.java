package com.eltator.gamesdk.onelogin;

/**
 * What the SDK's login page hears of a one-tap login.
 */
public abstract class AbstractTwOneLoginListener {
    public abstract void onPreGetTokenSuccess(String phone, boolean isRequestToken);

    public abstract void onPreGetTokenFail(int code, String msg);

    public abstract void onRequestTokenSuccess(String processId, String token, String authcode);

    public abstract void onRequestTokenFail(int code, String msg);

    /**
     * 1 account login, 2 register, 3 switch number, 4 back arrow, 5 back button, 6..8 other logins.
     */
    public abstract void onOperationEvent(int event);

    public abstract void onAuthActivityCreate();
}
