// Stand-in for the Geetest one-tap login SDK (a sign-in service, not rebuilt here): the results and page events.
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.app.Dialog;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthDialogCreate(Dialog dialog) {
    }

    public void onSwitchButtonClick() {
    }

    public void actionBeforeAuthDialogShow(Dialog dialog) {
    }

    public void actionAfterAuthDialogShow(Dialog dialog) {
    }

    public void onBackButtonClick() {
    }
}
