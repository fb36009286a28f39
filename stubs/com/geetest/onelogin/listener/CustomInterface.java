// Stand-in for the Geetest one-tap login SDK (a sign-in service, not rebuilt here): a tap on a view added to its page.
package com.geetest.onelogin.listener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
