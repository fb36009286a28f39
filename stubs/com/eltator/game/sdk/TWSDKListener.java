// Stand-in for the eltator channel SDK (sign-in and billing service): the SDK's listener.
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.TwUser;

public interface TWSDKListener {
    void onResult(int status, String message);

    void onAuthResult(TwUser twUser, boolean isNeedAuth);
}
