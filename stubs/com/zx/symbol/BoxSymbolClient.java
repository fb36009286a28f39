// Stand-in for the cloud-phone ("box") detection client, a device service not rebuilt here: it
// connects at once and tells, from the build, whether this device is a box (a cloud or emulated
// phone whose hardware reports "ranchu" or "goldfish").
package com.zx.symbol;

import android.content.Context;
import android.os.Build;

public class BoxSymbolClient {
    public interface BoxSymbolCallback {
        void onConnected(long version);

        void onDisconnected();

        void onConnectError();
    }

    public static void connect(Context context, BoxSymbolCallback callback) {
        callback.onConnected(1L);
    }

    public static boolean isBoxSymbol() {
        return "ranchu".equals(Build.HARDWARE) || "goldfish".equals(Build.HARDWARE);
    }
}
