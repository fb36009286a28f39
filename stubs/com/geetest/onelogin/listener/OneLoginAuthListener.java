// Stand-in for the Geetest one-tap login SDK (a sign-in service, not rebuilt here): asked when the login button is
// tapped before the agreements are checked.
package com.geetest.onelogin.listener;

import android.content.Context;

public interface OneLoginAuthListener {
    void onOLAuthListener(Context context, OneLoginAuthCallback callback);
}
