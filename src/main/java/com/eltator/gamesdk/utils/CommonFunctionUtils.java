package com.eltator.gamesdk.utils;

import android.content.Context;

import com.eltator.game.sdk.TWSDK;

/**
 * The package's agent and site ids, from the SDK params.
 */
public class CommonFunctionUtils {
    public static String getAgentId(Context context) {
        return TWSDK.getInstance().getSDKParams().getString("agent_id", "0");
    }

    public static String getSiteId(Context context) {
        return TWSDK.getInstance().getSDKParams().getString("site_id", "0");
    }
}
