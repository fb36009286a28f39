// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): its device-data controls.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public abstract String getDevImei();

    public abstract String getMacAddress();
}
