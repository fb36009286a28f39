package com.eltator.gamesdk.net.http;

import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;

import java.net.URI;

/**
 * Entry to the eltator API. The SDK param api_host, when set, takes the place of the scheme and
 * host of every API url (runs point it at the local server stand-in).
 */
public class TwHttpUtils {
    private static final TwHttpUtils INSTANCE = new TwHttpUtils();
    private OnBusinessErrorCodeListener onBusinessErrorCodeListener;

    public interface OnBusinessErrorCodeListener {
        void onErrorCodeNotice(int errorCode, String errorMessage);
    }

    public static TwHttpUtils getInstance() {
        return INSTANCE;
    }

    public PostFormV2Builder postV2() {
        return new PostFormV2Builder();
    }

    public OnBusinessErrorCodeListener getOnBusinessErrorCodeListener() {
        return onBusinessErrorCodeListener;
    }

    public void setOnBusinessErrorCodeListener(OnBusinessErrorCodeListener listener) {
        this.onBusinessErrorCodeListener = listener;
    }

    String resolve(String url) {
        String host = TWSDK.getInstance().getSDKParams().getString("api_host");
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        URI uri = URI.create(url);
        return host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
