package com.eltator.adv;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.eltator.adv.realize.bean.AdConfig;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseDataV2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's ads: the state one show shares with its event reports, the candidate ad
 * networks, and the floor ad, a video downloaded ahead that plays when the primary ad cannot.
 */
public abstract class BaseAdv implements AdvReporter {
    public AdConfig.Data.Site floorSite;
    public AdConfig.Data.Ad floorAd;
    public OnShowRewardVideoAdvListener listener;
    public String taskId = "";
    public String reportId = "";
    /**
     * Set once the floor video is downloaded whole.
     */
    public String localVideoPath;
    protected Application application;
    private final List<AdConfig.Data.Ad> adCandidates = new ArrayList<>();
    /**
     * Hash of the floor video being downloaded, "" when none is.
     */
    private String loadingHash = "";

    public void init(Application application) {
        this.application = application;
    }

    public abstract void onDestroy();

    public abstract void onMainActivityInit(Activity activity);

    public abstract void onMainActivityInit(Activity activity, boolean personalizedAdAllowed);

    public abstract void showRewardVideoAdv(Activity activity, OnShowRewardVideoAdvListener listener);

    public abstract void showRewardVideoAdv(Activity activity, String taskId, OnShowRewardVideoAdvListener listener);

    public abstract void fetchAdSite(String taskId);

    public static void setLoadingHash(BaseAdv adv, String hash) {
        adv.loadingHash = hash;
    }

    public void addAdCandidate(AdConfig.Data.Ad ad) {
        adCandidates.add(ad);
    }

    /**
     * Takes the floor site, its ad among the candidates, and downloads its video unless it is on
     * disk whole or being downloaded.
     */
    public void addFloorSite(AdConfig.Data.Site site) {
        floorSite = site;
        for (AdConfig.Data.Ad ad : adCandidates) {
            if (ad.getAd_appid().equals(site.getAd_appid())) {
                floorAd = ad;
            }
        }
        AdConfig.Data.Site.Attr attr = site.getAttr();
        if (attr == null || attr.getVideo_hash().equals(loadingHash)) {
            return;
        }
        File dir = new File(application.getFilesDir(), "adv");
        dir.mkdirs();
        File file = new File(dir, attr.getVideo_hash() + ".mp4");
        if (file.length() == attr.getVideo_size()) {
            localVideoPath = file.getAbsolutePath();
            return;
        }
        new VideoDownloadThread(this, attr, file).start();
    }

    /**
     * After the primary ad could not show: plays the floor video if it is ready, else tells the
     * listener.
     */
    public void resetRewardVideo() {
        Activity activity = TwConnectSDK.getInstance().getActivity();
        if (localVideoPath != null && new File(localVideoPath).exists() && activity != null) {
            new FloorVideoPlayer(activity, localVideoPath, new AdvEventForwarder(this)).show();
        } else if (listener != null) {
            listener.onFail(20001, "暂无可播放的广告");
        }
    }

    /**
     * Reports one ad event; source "1" is the primary ad, "2" the floor ad.
     */
    public void reportEvent(String adAppid, String adType, String siteId, String status, String event,
                            String msg, String adInfo, String reportId, String source) {
        TwHttpUtils.getInstance()
                .postV2()
                .url("https://sdkapi.adplatform.example/v2022/ad/report_event")
                .setEncrypt(true)
                .addParams("ad_appid", adAppid)
                .addParams("ad_type", adType)
                .addParams("ad_site_id", siteId)
                .addParams("status", status)
                .addParams("event", event)
                .addParams("msg", msg)
                .addParams("ad_info", adInfo)
                .addParams("report_id", reportId)
                .addParams("source", source)
                .build()
                .execute(new EmptyDataCallback(this, BaseDataV2.class));
    }

    @Override
    public void notifyError(int code, String message) {
        if (listener != null) {
            listener.onFail(code, message);
        }
    }

    @Override
    public void notifyReady() {
        Log.i("TwAdvRealize", "ad ready");
    }
}
