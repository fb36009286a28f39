/*
 * Records each init failure, pay failure and pay success the listener hears into events, in call
 * order, and both failure callbacks still go on to the base handling.
 */
package m12;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's listener, also noting the failures and pay results it is told.
 */
class Recorder extends FusionSdkListener {
    final List<String> events = new ArrayList<>();

    Recorder(Activity activity) {
        super(activity);
    }

    @Override
    public void onInitFailed(int type, int errCode, String errMsg) {
        events.add("initFailed " + type + " " + errCode);
        super.onInitFailed(type, errCode, errMsg);
    }

    @Override
    public void onPayFailed(int type, int errCode, String errMsg) {
        events.add("payFailed " + type + " " + errCode + " " + errMsg);
        super.onPayFailed(type, errCode, errMsg);
    }

    @Override
    public void onPaySuccess() {
        // There is no super call here, so the base class is not told of a pay success through this
        // listener.
        events.add("paySuccess");
    }
}
