/*
 * Hooks JPush into the SDK's reporter lifecycle in two stages. initLogReport turns off IMEI
 * collection, enables debug mode, withholds collection consent and reads the app key from the SDK
 * params. onCreateReport then grants consent, registers with that key, copies the registration ID
 * into jig_rid and clears the app badge. onCreateReport relies on initLogReport having run first;
 * otherwise devKey is still null when registering.
 */
package com.eltator.jpush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushCollectControl;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.logreport.impl.AbstractReporter;

public class JPushReporter extends AbstractReporter {

    /**
     * App key read from SDK params under "jpush_dev_key" in initLogReport and used by
     * registerByKey in onCreateReport.
     */
    private String devKey;

    @Override
    public void initLogReport(Context context) {
        super.initLogReport(context);

        //初始化，关闭获取IMEI权限
        JPushCollectControl.Builder builder = new JPushCollectControl.Builder();
        //设置是否启用 IMEI，默认为 true
        boolean isEnable = false;
        builder.imei(isEnable);
        JPushInterface.setCollectControl(context, builder.build());


        JPushInterface.setDebugMode(true);//此方法在 SDK init 之前调用

        // Consent is withheld at init and only granted in onCreateReport, just before
        // registration.
        JCollectionAuth.setAuth(context.getApplicationContext(), false);

        //获取dev key
        devKey = TWSDK.getInstance().getSDKParams().getString("jpush_dev_key");
        Log.e("JIGUANG","jpush dev key = " + devKey);
    }


    @Override
    public void onCreateReport(Context context, Bundle savedInstanceState) {
        super.onCreateReport(context, savedInstanceState);


        //设置权限
        JCollectionAuth.setAuth(context.getApplicationContext(), true);
        //初始化极光推送sdk
        JPushInterface.registerByKey(context.getApplicationContext(), devKey);

        //获取RegistrationID
        String rid = JPushInterface.getRegistrationID(context);
        Log.e("JIGUANG","onCreateReport registrationID=" + rid);
        // The ID can still be empty right after registering; in that case the receiver's
        // onRegister sets jig_rid once it arrives.
        if (!TextUtils.isEmpty(rid)) {
            TWSDK.getInstance().addExtParamToJsonObject("jig_rid",rid);
        }
        //清除app角标
        JPushInterface.setBadgeNumber(context,0);
    }

}
