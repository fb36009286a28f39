// Stand-in for the eltator channel SDK (sign-in and billing service): the game's callbacks.
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;

public interface TwSDKCallBack {
    void onInitResult(int code);

    void onLoginResult(TwUser user);

    void onPayResult(int code);

    void onExitResult(boolean isExit);

    void onLogoutResult(int code);

    void onDeleteAccountResult(boolean isDelete);

    void onExtension(ExtensionBean extensionBean);
}
