package com.eltator.adv;

/**
 * What the game hears of a reward video it asked for.
 */
public interface OnShowRewardVideoAdvListener {
    void onStart();

    void onClose();

    void onFail(int code, String message);

    void onArrived(Reward reward);
}
