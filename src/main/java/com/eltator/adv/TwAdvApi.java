package com.eltator.adv;

import android.app.Activity;

/**
 * The SDK's reward video entry.
 */
public class TwAdvApi {
    private static final TwAdvApi INSTANCE = new TwAdvApi();
    private final BaseAdv adv = new RewardVideoAdv();

    public static TwAdvApi getInstance() {
        return INSTANCE;
    }

    public void onMainActivityInit(Activity activity) {
        adv.init(activity.getApplication());
        adv.onMainActivityInit(activity);
    }

    public void showRewardVideoAdv(Activity activity, String taskId, OnShowRewardVideoAdvListener listener) {
        adv.showRewardVideoAdv(activity, taskId, listener);
    }
}
