/*
 * Receives JPush callbacks and copies the device's push registration ID into the SDK's extra
 * parameters under "jig_rid". The ID is copied when registration completes and again on each
 * successful connection, by re-reading it from JPushInterface.
 */
package com.eltator.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import com.eltator.game.sdk.TWSDK;

/**
 * 极光推送消息通知
 */
public class JPushCustomMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.e("JIGUANG","onRegister registrationID=" + registrationId);

        // An empty ID is skipped, so no blank jig_rid is added.
        if (!TextUtils.isEmpty(registrationId)) {
            TWSDK.getInstance().addExtParamToJsonObject("jig_rid",registrationId);
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);

        // On a disconnect nothing is read or changed; only a live connection re-reads the ID.
        if (isConnected) {
            //连接成功
            String rid = JPushInterface.getRegistrationID(context);
            Log.e("JIGUANG","onConnected registrationID=" + rid);
            if (!TextUtils.isEmpty(rid)) {
                TWSDK.getInstance().addExtParamToJsonObject("jig_rid",rid);
            }
        }

    }

}
