package com.oblelio.fusionsdk.util.deviceutil;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceIdUtil {
    private static final DeviceIdUtil INSTANCE = new DeviceIdUtil();

    public static DeviceIdUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The phone's IMEI, or null where the phone does not give it (no permission, no telephony).
     */
    public String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getImei();
        } catch (Exception e) {
            return null;
        }
    }
}
