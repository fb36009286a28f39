// Stand-in for the TopOn ad network SDK (an ad service, not rebuilt here): the SDK's set-up,
// kept in public fields so that a run can print it.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public class ATSDK {
    public static String[] deniedDeviceInfo;
    public static Map<String, Object> customMap;
    public static String appId;
    public static String appKey;
    public static boolean started;
    public static int personalizedAdStatus;

    public static void deniedUploadDeviceInfo(String[] info) {
        deniedDeviceInfo = info;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static void start() {
        started = appId != null && appKey != null && !appKey.isEmpty();
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }
}
