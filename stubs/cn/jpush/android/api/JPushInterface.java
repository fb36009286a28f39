// Stand-in for the JPush push SDK (a push service, not rebuilt here): registration by app key. With
// collection allowed, the device gets a registration id made from the key and the package; the
// app's receiver hears it, then the connection, once the main thread runs on.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.data.JPushCollectControl;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId = "";

    public static void setCollectControl(Context context, JPushCollectControl control) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void registerByKey(final Context context, String appKey) {
        if (!JCollectionAuth.getAuth(context) || TextUtils.isEmpty(appKey)) {
            return;
        }
        final String rid = UUID.nameUUIDFromBytes((appKey + context.getPackageName()).getBytes()).toString().replace("-", "").substring(0, 19);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registrationId = rid;
                context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                        .putExtra("event", "register").putExtra("rid", rid));
                context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                        .putExtra("event", "connected").putExtra("connected", true));
            }
        });
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setBadgeNumber(Context context, int number) {
    }
}
