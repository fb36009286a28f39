/*
 * Logs errors under the tag "gamesdk".
 */
package com.eltator.gamesdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        // valueOf logs a null message as "null" rather than failing.
        Log.e("gamesdk", String.valueOf(msg));
    }
}
