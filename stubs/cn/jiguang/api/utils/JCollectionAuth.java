// Stand-in for the JPush push SDK (a push service, not rebuilt here): whether the app lets it collect data;
// without it no registration happens.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth = true;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
