// Stand-in for the eltator channel SDK (sign-in and billing service): the SDK's state, with its
// params read from the assets file eltator_sdk.properties.
package com.eltator.game.sdk;

import android.content.Context;
import android.os.Bundle;

import com.eltator.gamesdk.net.model.TwUser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class TWSDK {
    private static final TWSDK INSTANCE = new TWSDK();
    private final Bundle params = new Bundle();
    private final JSONObject extParams = new JSONObject();
    private TWSDKListener listener;
    private TwUser user;

    public static TWSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("eltator_sdk.properties")) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String key : properties.stringPropertyNames()) {
                params.putString(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            throw new IllegalStateException("eltator_sdk.properties missing in assets", e);
        }
    }

    public Bundle getSDKParams() {
        return params;
    }

    public void setSDKListener(TWSDKListener listener) {
        this.listener = listener;
    }

    public TWSDKListener getSDKListener() {
        return listener;
    }

    public TwUser getUser() {
        return user;
    }

    public void setUser(TwUser user) {
        this.user = user;
    }

    /**
     * Extra values the SDK sends with its own requests.
     */
    public void addExtParamToJsonObject(String key, String value) {
        try {
            extParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getExtParams() {
        return extParams;
    }
}
