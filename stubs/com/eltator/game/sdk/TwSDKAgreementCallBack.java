// Stand-in for the eltator channel SDK (sign-in and billing service): the agreement answer.
package com.eltator.game.sdk;

public interface TwSDKAgreementCallBack {
    void onAccept();
}
