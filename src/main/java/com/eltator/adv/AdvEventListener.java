package com.eltator.adv;

import com.eltator.adv.realize.bean.AdConfig;

/**
 * Events of a playing ad video.
 */
public interface AdvEventListener {
    AdConfig.Data.Site getSite();

    void onClick();

    void onClose();

    void onReward();

    void onPlayEnd();

    void onPlayError();

    void onStart();
}
