// Stand-in for the Geetest one-tap login SDK (a sign-in service, not rebuilt here): the answer to its own agreement question.
package com.geetest.onelogin.listener;

public interface OneLoginAuthCallback {
    void onOLAuthCallback(boolean isAgree);
}
