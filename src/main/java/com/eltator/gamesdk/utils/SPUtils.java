/*
 * Stores the SDK's text values in a private preference file named "eltator_sdk".
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (text values).
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("eltator_sdk", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk when put returns.
        sp(context).edit().putString(key, value).commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // The default is cast to String, so any other type of default throws ClassCastException.
        // Null is allowed.
        return sp(context).getString(key, (String) defaultObject);
    }
}
