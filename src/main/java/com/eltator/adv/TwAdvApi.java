package com.eltator.adv;

import android.app.Activity;

/**
 * The SDK's reward video entry.
 */
public class TwAdvApi {
    private static final TwAdvApi INSTANCE = new TwAdvApi();
    private BaseAdv adv;

    public static TwAdvApi getInstance() {
        return INSTANCE;
    }

    /**
     * Each start of the game's activity gets a new reward video ad.
     */
    public void onMainActivityInit(Activity activity) {
        adv = new RewardVideoAdv();
        adv.init(activity.getApplication());
        adv.onMainActivityInit(activity);
    }

    public void showRewardVideoAdv(Activity activity, String taskId, OnShowRewardVideoAdvListener listener) {
        adv.showRewardVideoAdv(activity, taskId, listener);
    }
}
