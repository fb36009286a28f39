package com.eltator.gamesdk.net.http;

/**
 * Raw outcome of an eltator API request: the body of an answer, or a transport failure.
 */
public abstract class CommomCallBack {
    public abstract void onSucceed(String result, String url, TwHttpRequest pgRequest);

    public abstract void onFailure(int errorCode, String errorMessage);
}
