// Stand-in for the JPush push SDK (a push service, not rebuilt here): the app's receiver of its events,
// sent as the broadcast ACTION with the extra "event" ("register" with "rid", or "connected").
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("register".equals(intent.getStringExtra("event"))) {
            onRegister(context, intent.getStringExtra("rid"));
        } else if ("connected".equals(intent.getStringExtra("event"))) {
            onConnected(context, intent.getBooleanExtra("connected", false));
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }
}
