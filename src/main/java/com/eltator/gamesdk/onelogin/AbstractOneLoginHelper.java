/*
 * Declares the one-tap phone login steps: set a listener, init with an app id, pre-fetch a token,
 * request a token from an activity, and check whether the pre-fetch succeeded. The listener type
 * declares callbacks for each of these steps.
 */
package com.eltator.gamesdk.onelogin;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's one-tap phone login.
 */
public abstract class AbstractOneLoginHelper {
    public abstract void setAbstractTwOneLoginListener(AbstractTwOneLoginListener listener);

    public abstract void init(Context context, String appid);

    public abstract void preGetToken();

    public abstract void preGetToken(boolean isRequestToken);

    public abstract void requestToken(Activity activity, boolean isHiddenRegister);

    public abstract void requestToken(Activity activity, String xieyi, boolean isHiddenRegister, boolean isShowBack);

    public abstract boolean isPreGetTokenSuccess();
}
