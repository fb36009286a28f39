package com.eltator.gamesdk.logreport.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * A log reporter the SDK starts: initLogReport at the SDK's init, onCreateReport when the game's
 * activity is created, onLauncherCreateReport for the launcher activity. Reporters override the
 * steps they use.
 */
public abstract class AbstractReporter {

    public void initLogReport(Context context) {
    }

    public void onCreateReport(Context context, Bundle savedInstanceState) {
    }

    public void onLauncherCreateReport(Activity activity) {
    }
}
