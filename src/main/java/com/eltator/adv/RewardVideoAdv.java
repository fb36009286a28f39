/*
 * Loads and shows a rewarded video ad through ATSDK, driven by a config fetched from the server
 * after the user's auth callback. onMainActivityInit registers a listener whose auth result
 * triggers loadAdConfig. That method chooses the ad entry matching adType, stores the first site
 * and floor site, and calls initSdk, which configures ATSDK and ends by loading an ATRewardVideoAd
 * for the site. showRewardVideoAdv sets listener, taskId and a fresh reportId, then shows a ready
 * ad or reports 20001. The ad listener reports each lifecycle event with "1" as last argument, and
 * fetchAdSite replaces the site and reloads.
 */
package com.eltator.adv;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.eltator.adv.realize.bean.AdConfig;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWSDKListener;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.PostFormV2Builder;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.gamesdk.status.TwBaseInfo;
import com.eltator.gamesdk.utils.CommonFunctionUtils;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RewardVideoAdv extends BaseAdv {
    /**
     * Sent as ad_type in both config requests and compared with each entry's type to pick the
     * primary ad.
     */
    public String adType = "top_on";
    /**
     * Built once per site in loadRewardVideo; fetchAdSite sets it to null when a new site arrives
     * so the next load builds one bound to that site.
     */
    private ATRewardVideoAd rewardVideoAd;
    /**
     * Stored by onMainActivityInit and read only in initSdk.
     */
    private boolean personalizedAdAllowed;

    /**
     * 初始化
     *
     * @param application 应用实例
     */
    @Override
    public void init(Application application) {
        super.init(application);
    }

    /**
     * 释放
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 主页创建
     *
     * @param activity 应用实例
     */
    @Override
    public void onMainActivityInit(Activity activity) {
        // Defaults to not allowing personalized ads.
        onMainActivityInit(activity, false);
    }

    /**
     * 主页创建V2
     *
     * @param activity             应用实例
     * @param personalizedAdAllowed 是否允许个性化广告推荐
     */
    @Override
    public void onMainActivityInit(Activity activity, boolean personalizedAdAllowed) {
        this.personalizedAdAllowed = personalizedAdAllowed;
        // Config loading waits for onAuthResult; until then site stays null and showRewardVideoAdv
        // can only report 20001. Each auth result starts a new config request.
        TWSDK.getInstance().setSDKListener(new TWSDKListener() {
            @Override
            public void onResult(int status, String message) {

            }

            @Override
            public void onAuthResult(TwUser twUser, boolean isNeedAuth) {
                loadAdConfig(activity);
            }
        });
    }

    @Override
    public void showRewardVideoAdv(Activity activity, OnShowRewardVideoAdvListener listener) {
        // An empty taskId reaches entryAdScenario and the show config's scenario id.
        showRewardVideoAdv(activity, "", listener);
    }

    /**
     * 显示激励视频广告
     *
     * @param activity 应用实例
     * @param taskId   任务编号
     * @param listener 显示回调
     */
    @Override
    public void showRewardVideoAdv(Activity activity, String taskId, OnShowRewardVideoAdvListener listener) {
        this.listener = listener;
        this.taskId = taskId;
        // Ties together every event of this show attempt: an MD5 of a fixed prefix, the app key,
        // the current time and a random value from 0 to 65534, followed by a random UUID, so two
        // calls in the same millisecond still get different ids.
        this.reportId = MD5.getMD5String("ADV_REPORT" + TwBaseInfo.gAppKey +
                System.currentTimeMillis() + new Random().nextInt(65535));
        this.reportId = this.reportId + UUID.randomUUID();
        // The report fills in ad fields only when ad exists.
        if (site == null) {
            if (ad == null) {
                reportEvent(
                        "",
                        "",
                        "",
                        "0",
                        "20001",
                        "广告计划为空,没参数返回",
                        "",
                        reportId,
                        "1"
                );
            } else {
                reportEvent(
                        ad.getAd_appid(),
                        ad.getAd_type(),
                        "",
                        "0",
                        "20001",
                        "广告计划为空",
                        "",
                        reportId,
                        "1"
                );
            }
            // Reached whenever no site is known, including before the config has arrived.
            resetRewardVideo();
        } else {
            // The scenario is entered with taskId before readiness is checked, so it is registered
            // even when the show then fails.
            ATRewardVideoAd.entryAdScenario(site.getSite_id(), taskId);
            // A missing or not yet loaded ad falls through to the 20001 report, which, unlike the
            // branch above, includes the site id.
            if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
                ATShowConfig showConfig = new ATShowConfig.Builder().scenarioId(this.taskId).build();
                rewardVideoAd.show(activity, showConfig);
            } else {
                reportEvent(
                        ad == null ? "" : ad.getAd_appid(),
                        ad == null ? "" : ad.getAd_type(),
                        site.getSite_id(),
                        "0",
                        "20001",
                        "广告计划未加载成功",
                        "",
                        reportId,
                        "1"
                );
                resetRewardVideo();
            }
        }
    }

    /**
     * Primary ad entry chosen by adType; if no entry matches it stays as it was, and fetchAdSite
     * returns early while it is null.
     */
    private AdConfig.Data.Ad ad;
    /**
     * First entry of site_list; its id builds the ATRewardVideoAd and is sent as and_ad_site_id
     * when asking for a replacement.
     */
    private AdConfig.Data.Site site;

    private void loadAdConfig(Activity activity) {
        TwHttpUtils.getInstance()
                .postV2()
                .url("https://sdkapi.adplatform.example/v2022/ad/get_ad_config")
                .setEncrypt(true)
                .addParams("ad_type", adType)
                .build()
                .execute(new BaseCallback<AdConfig>(AdConfig.class) {
                    @Override
                    public void onNext(AdConfig adConfig) {
                        // A non-zero error code is only logged; ad, site and the SDK keep whatever
                        // state they had.
                        if (adConfig.getErrorCode() == 0) {
                            List<AdConfig.Data.Ad> adList = adConfig.getData().getAd_list();
                            if (adList != null && adList.size() > 0) {
                                // Every entry is visited, so if several match adType the last one
                                // becomes ad; all others go to addAdCandidate in list order.
                                for (int i = 0; i < adList.size(); i++) {
                                    if (adType.equals(adList.get(i).getAd_type())) {
                                        setAd(adList.get(i));
                                    } else {
                                        addAdCandidate(adList.get(i));
                                    }
                                }
                                // Only the first site and the first floor site are used, and both
                                // are read only when the ad list is non-empty.
                                List<AdConfig.Data.Site> siteList = adConfig.getData().getSite_list();
                                if (siteList != null && siteList.size() > 0) {
                                    setSite(siteList.get(0));
                                }

                                List<AdConfig.Data.Site> floorSiteList = adConfig.getData().getFloor_site_list();
                                if (floorSiteList != null && floorSiteList.size() > 0) {
                                    addFloorSite(floorSiteList.get(0));
                                }

                                // ad_params is parsed as JSON and its appkey, empty if absent,
                                // goes to initSdk with the app id; a parse error, or a null ad
                                // making getAd() fail, is caught and printed, leaving the SDK
                                // uninitialized and nothing loaded.
                                try {
                                    String jsonStr = getAd().getAd_params();
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    String appKey = jsonObject.optString("appkey");
                                    initSdk(activity, getAd().getAd_appid(), appKey);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.i("TwAdvRealize", "获取广告配置参数失败onNext = " + adConfig.getErrorCode() + " " + adConfig.getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorMsg, String uuId, String methodName) {
                        Log.i("TwAdvRealize", "获取广告配置参数失败 = " + httpCode + " " + errorMsg);
                    }
                });
    }

    private void initSdk(Activity activity, String appId, String appKey) {
        // Device-info restrictions, both network controllers and the custom map are all set before
        // ATSDK.init, and the first load is started last.
        ATSDK.deniedUploadDeviceInfo(new String[]{"mac", "imsi", "imei"});
        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
            @Override
            public String getDevImei() {
                return "";
            }

            @Override
            public String getMacAddress() {
                return "";
            }
        });

        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public boolean getCanReadMacAddress() {
                return false;
            }
        });
        Map<String, Object> customMap = new ConcurrentHashMap<String, Object>();
        customMap.put("user_id", TWSDK.getInstance().getUser().getUserID());
        // Joins channel id, agent id and site id with hyphens, e.g. channel 3, agent 12 and site 7
        // give "3-12-7".
        customMap.put("channel", TwBaseInfo.gChannelId + "-" + CommonFunctionUtils.getAgentId(activity) + "-" + CommonFunctionUtils.getSiteId(activity));
        ATSDK.initCustomMap(customMap);
        ATSDK.setNetworkLogDebug(true);
        ATSDK.init(activity.getApplicationContext(), appId, appKey);
        ATSDK.start();
        // Status 1 when personalized ads are allowed, otherwise 2.
        ATSDK.setPersonalizedAdStatus(personalizedAdAllowed ? 1 : 2);
        loadRewardVideo(activity);
    }

    /**
     * Does nothing until a site is known. The ad object and its listener are created only when
     * none exists, and load is called on every pass, so later calls reuse the same listener and
     * ignore the Activity passed in.
     */
    private void loadRewardVideo(Activity activity) {
        if (site != null) {

            if (rewardVideoAd == null) {
                rewardVideoAd = new ATRewardVideoAd(activity, site.getSite_id());
                rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.i("TwAdvRealize", "taku 广告加载完成");
                        // The callbacks read getAd() and getSite() when they fire, so events after
                        // fetchAdSite carry the new site id.
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "1",
                                "10001",
                                "",
                                "",
                                reportId,
                                "1"
                        );
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError error) {
                        Log.i("TwAdvRealize", "taku 广告加载失败 [" + error.getCode() + " " + error.getDesc() + "]");
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "0",
                                "10002",
                                "广告加载失败[" + error.getCode() + "," + error.getDesc() + "]",
                                "",
                                reportId,
                                "1"
                        );
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                        Log.i("TwAdvRealize", "taku 广告开始播放");
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "1",
                                "10003",
                                "",
                                adInfo.toString(),
                                reportId,
                                "1"
                        );
                        // Play start is reported twice, as 10003 and as 10008, the code
                        // AdvEventForwarder also sends when the floor ad starts.
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "1",
                                "10008",
                                "",
                                adInfo.toString(),
                                reportId,
                                "1"
                        );
                        // Starts loading the next ad while this one plays; the object already
                        // exists, so this only calls load again.
                        loadRewardVideo(TwConnectSDK.getInstance().getActivity());
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                        Log.i("TwAdvRealize", "taku 广告播放结束");
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "1",
                                "10015",
                                "",
                                adInfo.toString(),
                                reportId,
                                "1"
                        );
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo adInfo) {
                        Log.i("TwAdvRealize", "taku 广告播放失败 [" + error.getCode() + " " + error.getDesc() + "]");
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "0",
                                "10004",
                                "广告播放失败[" + error.getCode() + "," + error.getDesc() + "]",
                                adInfo.toString(),
                                reportId,
                                "1"
                        );
                        // Play failure is the only listener path here that calls resetRewardVideo;
                        // a failed load is only reported.
                        resetRewardVideo();
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                        Log.i("TwAdvRealize", "taku 广告关闭");
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "1",
                                "10005",
                                "",
                                adInfo.toString(),
                                reportId,
                                "1"
                        );
                        // The host hears about the close only after it has been reported.
                        if (listener != null) {
                            listener.onClose();
                        }
                    }

                    @Override
                    public void onReward(ATAdInfo adInfo) {
                        Log.i("TwAdvRealize", "taku 发放奖励");
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "1",
                                "10016",
                                "",
                                adInfo.toString(),
                                reportId,
                                "1"
                        );
                        if (listener != null) {
                            Reward reward = new Reward();
                            reward.setSuccess(true);
                            // taskId is read when the reward fires, so it is the value set by the
                            // most recent showRewardVideoAdv call.
                            reward.setTaskId(taskId);
                            listener.onArrived(reward);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                        Log.i("TwAdvRealize", "taku 点击广告");
                        reportEvent(
                                getAd().getAd_appid(),
                                getAd().getAd_type(),
                                getSite().getSite_id(),
                                "1",
                                "10007",
                                "",
                                adInfo.toString(),
                                reportId,
                                "1"
                        );
                    }
                });
            }
            rewardVideoAd.load();
        }
    }

    @Override
    public void fetchAdSite(String taskId) {
        Log.i("TwAdvRealize", "taku 拉取新广告位");
        // The request is skipped while the current ad is loading or already loaded, so a ready ad
        // is never replaced; with no ad object yet it goes ahead.
        if (rewardVideoAd != null) {
            if (rewardVideoAd.checkAdStatus().isLoading() || rewardVideoAd.isAdReady()) {
                Log.i("TwAdvRealize", "taku 广告加载中，暂停拉取新广告位");
                return;
            }
        }
        // Without an ad of this type in the config there is no site to fetch for it.
        if (getAd() == null) {
            return;
        }
        // The app-id list is the primary ad's app id, plus the floor ad's after a comma, e.g. "a1"
        // alone or "a1,f9".
        StringBuilder adAppIdStrBuilder = new StringBuilder();
        adAppIdStrBuilder.append(getAd().getAd_appid());
        if (floorAd != null) {
            adAppIdStrBuilder.append(",").append(floorAd.getAd_appid());
        }
        PostFormV2Builder requestBuilder = TwHttpUtils.getInstance()
                .postV2()
                .url("https://sdkapi.adplatform.example/v2022/ad/get_ad_site_config")
                .setEncrypt(true)
                .addParams("ad_type", adType)
                .addParams("and_ad_appid_str", adAppIdStrBuilder.toString());
        // The current site id is sent only when one exists.
        if (site != null) {
            requestBuilder.addParams("and_ad_site_id", site.getSite_id());
        }
        requestBuilder
                .build()
                .execute(new BaseCallback<AdConfig>(AdConfig.class) {
                    @Override
                    public void onNext(AdConfig adConfig) {
                        if (adConfig.getErrorCode() == 0) {
                            List<AdConfig.Data.Site> siteList = adConfig.getData().getSite_list();
                            if (siteList != null && siteList.size() > 0) {
                                // Order matters: the new site is stored first, then the old ad
                                // object is dropped, so loadRewardVideo builds one for the new
                                // site id; the Activity comes from TwConnectSDK because none is
                                // passed here.
                                setSite(siteList.get(0));
                                setRewardVideoAd(null);
                                loadRewardVideo(TwConnectSDK.getInstance().getActivity());
                            }
                            // The floor site is updated even when no new primary site is returned.
                            List<AdConfig.Data.Site> floorSiteList = adConfig.getData().getFloor_site_list();
                            if (floorSiteList != null && floorSiteList.size() > 0) {
                                addFloorSite(floorSiteList.get(0));
                            }
                        } else {
                            Log.i("TwAdvRealize", "获取广告失败onNext = " + adConfig.getErrorCode() + " " + adConfig.getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorMsg, String uuId, String methodName) {
                        Log.i("TwAdvRealize", "获取广告失败 = " + httpCode + " " + errorMsg);
                    }
                });
    }

    private void setRewardVideoAd(ATRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    private AdConfig.Data.Ad getAd() {
        return ad;
    }

    private AdConfig.Data.Ad setAd(AdConfig.Data.Ad ad) {
        this.ad = ad;
        return this.ad;
    }

    private void setSite(AdConfig.Data.Site site) {
        this.site = site;
    }

    private AdConfig.Data.Site getSite() {
        return site;
    }
}
