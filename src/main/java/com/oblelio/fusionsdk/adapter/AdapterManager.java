package com.oblelio.fusionsdk.adapter;

import com.oblelio.fusionsdk.util.JyLog;

/**
 * Holds the adapter of the configured channel: sdk name "tanwan" is SDKtanwanAdapter.
 */
public class AdapterManager {
    private static IAdapter adapter;

    public static IAdapter getAdapter() {
        return adapter;
    }

    /**
     * Makes the adapter SDK&lt;sdkName&gt;Adapter of this package; null when there is none.
     */
    public static IAdapter init(String sdkName) {
        try {
            adapter = (IAdapter) Class.forName(AdapterManager.class.getPackage().getName() + ".SDK" + sdkName + "Adapter")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            JyLog.e("no adapter for sdk name " + sdkName);
            adapter = null;
        }
        return adapter;
    }
}
