/*
 * Turns events from the floor-site ad into reports and listener calls on the BaseAdv it wraps,
 * reading and writing that object's floorSite, listener, taskId and reportId fields directly. Each
 * event method reports only when reporter.floorSite is set, using the floor site's app id, type
 * and site id, the shared reportId and "2" as the last argument. onClose, onReward and onStart
 * also notify the host listener. onStart additionally asks for a fresh primary site through
 * fetchAdSite.
 */
package com.eltator.adv;

import com.eltator.adv.realize.bean.AdConfig;

public class AdvEventForwarder implements AdvEventListener {

    /**
     * Owning BaseAdv; every event reads its field values at call time, so changes made there, such
     * as a new reportId from a later show, are picked up here.
     */
    private final BaseAdv reporter;

    public AdvEventForwarder(BaseAdv advReporter) {
        this.reporter = advReporter;
    }

    @Override
    public AdConfig.Data.Site getSite() {
        // Returns the floor site, not the primary one; the event methods below treat a null floor
        // site as nothing to report.
        return reporter.floorSite;
    }

    @Override
    public void onClick() {
        if (reporter.floorSite != null) {
            reporter.reportEvent(
                    reporter.floorSite.getAd_appid(),
                    reporter.floorSite.getAd_type(),
                    reporter.floorSite.getSite_id(),
                    "1",
                    "10007",
                    "",
                    "",
                    reporter.reportId,
                    "2"
            );
        }
    }

    @Override
    public void onClose() {
        // Cleared before the listener runs, so a reward delivered after close carries an empty
        // task id.
        reporter.taskId = "";
        if (reporter.listener != null) {
            reporter.listener.onClose();
        }
        if (reporter.floorSite != null) {
            reporter.reportEvent(
                    reporter.floorSite.getAd_appid(),
                    reporter.floorSite.getAd_type(),
                    reporter.floorSite.getSite_id(),
                    "1",
                    "10005",
                    "",
                    "",
                    reporter.reportId,
                    "2"
            );
        }
    }

    @Override
    public void onReward() {
        if (reporter.listener != null) {
            // The task id comes from reporter.taskId at callback time, which is empty if onClose
            // has already run.
            Reward reward = new Reward();
            reward.setSuccess(true);
            reward.setTaskId(reporter.taskId);
            reporter.listener.onArrived(reward);
        }

        if (reporter.floorSite != null) {
            reporter.reportEvent(
                    reporter.floorSite.getAd_appid(),
                    reporter.floorSite.getAd_type(),
                    reporter.floorSite.getSite_id(),
                    "1",
                    "10016",
                    "",
                    "",
                    reporter.reportId,
                    "2"
            );
        }
    }

    @Override
    public void onPlayEnd() {
        if (reporter.floorSite != null) {
            reporter.reportEvent(
                    reporter.floorSite.getAd_appid(),
                    reporter.floorSite.getAd_type(),
                    reporter.floorSite.getSite_id(),
                    "1",
                    "10015",
                    "",
                    "",
                    reporter.reportId,
                    "2"
            );
        }
    }

    @Override
    public void onPlayError() {
        if (reporter.floorSite != null) {
            // Only this failure event sends "0" as the fourth argument; every other event here
            // sends "1".
            reporter.reportEvent(
                    reporter.floorSite.getAd_appid(),
                    reporter.floorSite.getAd_type(),
                    reporter.floorSite.getSite_id(),
                    "0",
                    "10019",
                    "",
                    "",
                    reporter.reportId,
                    "2"
            );
        }
    }

    @Override
    public void onStart() {
        if (reporter.listener != null) {
            // The host listener is told first, even when there is no floor site to report.
            reporter.listener.onStart();
        }

        if (reporter.floorSite != null) {
            // Asks for a new primary site while the floor ad plays. fetchAdSite returns at once if
            // the primary ad is already loading or ready, or if the config had no primary ad.
            reporter.fetchAdSite("");
            reporter.reportEvent(
                    reporter.floorSite.getAd_appid(),
                    reporter.floorSite.getAd_type(),
                    reporter.floorSite.getSite_id(),
                    "1",
                    "10008",
                    "",
                    "",
                    reporter.reportId,
                    "2"
            );
        }
    }
}
