/*
 * Exercises the rewarded-video ad flow against LocalServer: the game's show request through
 * FusionSdkUtils.callFunction, the ad-event reports the code posts, the fallback floor video,
 * ad-site refetching and the HTTP callback's error routing. Reports are read back by parsing
 * LocalServer's recorded request lines, and AppTest.waitFor gives background requests and the main
 * looper time to finish.
 */
package m12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.VideoView;

import com.anythink.core.api.ATSDK;
import com.eltator.adv.OnShowRewardVideoAdvListener;
import com.eltator.adv.Reward;
import com.eltator.adv.RewardVideoAdv;
import com.eltator.adv.realize.bean.AdConfig;
import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.Temp;
import com.eltator.gamesdk.net.http.TwHttpRequest;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseDataV2;
import com.eltator.gamesdk.utils.JsonUtils;

import eldetia.game.PlatformInterface.LayaPlatformGlue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdvTest extends AppTest {
    /**
     * The call the engine receives after "RunJS " when a show ends in the game's reward.
     */
    private static final String FINISH = "com.managers.SdkManager.onRewardVideoAdFinish()";

    /**
     * The reports the ad API got for an event, each as its fields.
     */
    private static List<Map<String, String>> reports(String event, String source) {
        List<Map<String, String>> found = new ArrayList<>();
        // Each recorded request is its path, a space, then the query; for example
        // "/v2022/ad/report_event event=10003&source=1" becomes {event=10003, source=1}.
        for (String request : LocalServer.requests) {
            if (request.startsWith("/v2022/ad/report_event ")) {
                Map<String, String> fields = new HashMap<>();
                for (String pair : request.substring(request.indexOf(' ') + 1).split("&")) {
                    // Splitting at the first '=' keeps any later '=' inside the value.
                    fields.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                // Matches keep the server's arrival order, so get(0) in the tests is the earliest
                // report.
                if (fields.get("event").equals(event) && fields.get("source").equals(source)) {
                    found.add(fields);
                }
            }
        }
        return found;
    }

    private static void awaitReport(String event, String source) throws InterruptedException {
        // Fails with the event code in the message once waitFor's five seconds run out.
        assertTrue("report " + event, waitFor(() -> !reports(event, source).isEmpty()));
    }

    private long finishes() {
        return LayaPlatformGlue.received.stream().filter(r -> r.equals("RunJS " + FINISH)).count();
    }

    private void loginAndLoadAds() throws Exception {
        // Login starts the ad setup, and waiting for report 10001 with source 1 and 10010 with
        // source 2 makes sure it got that far before a show is asked for.
        market().LP_Login("{}");
        awaitReport("10001", "1");
        awaitReport("10010", "2");
    }

    @Test
    public void aRewardVideoEndsInTheGamesReward() throws Exception {
        loginAndLoadAds();
        // The ad network must be started from the config LocalServer serves: its id, the MD5 of
        // that id as key, user 10001 from login and the channel string.
        assertEquals("app_top_on", ATSDK.appId);
        assertEquals(MD5.getMD5String("app_top_on"), ATSDK.appKey);
        assertEquals(10001, ATSDK.customMap.get("user_id"));
        assertEquals("1001-100-20", ATSDK.customMap.get("channel"));
        // 2 here, where the test that first calls onMainActivityInit with true expects 1.
        assertEquals(2, ATSDK.personalizedAdStatus);

        FusionSdkUtils.callFunction("showRewardVideoAdv", "{\"taskid\":\"t9\"}");
        assertTrue(waitFor(() -> finishes() == 1));
        String reportId = null;
        for (String event : new String[]{"10003", "10008", "10016", "10015", "10005"}) {
            awaitReport(event, "1");
            Map<String, String> report = reports(event, "1").get(0);
            // The first report fixes the id, and all five events of one show must carry the same
            // report_id, site, ad type and status.
            reportId = reportId == null ? report.get("report_id") : reportId;
            assertEquals(reportId, report.get("report_id"));
            assertEquals("site_1", report.get("ad_site_id"));
            assertEquals("top_on", report.get("ad_type"));
            assertEquals("1", report.get("status"));
        }
        assertEquals(68, reportId.length());
    }

    /**
     * Without login there is no ad plan, so the show fails at once with code 20001, status 0 and
     * the empty-plan message, and the game gets no finish call.
     */
    @Test
    public void withoutAnAdSiteTheShowFailsWithNothingForTheGame() throws Exception {
        FusionSdkUtils.callFunction("showRewardVideoAdv", "{\"taskid\":\"t1\"}");
        awaitReport("20001", "1");
        assertEquals("广告计划为空,没参数返回", reports("20001", "1").get(0).get("msg"));
        assertEquals("0", reports("20001", "1").get(0).get("status"));
        settle();
        assertEquals(0, finishes());
    }

    /**
     * Two shows straight after loading: a failure with the not-loaded message is reported, and the
     * floor video plays in a dialog instead.
     */
    @Test
    public void anAdNotReadyGivesWayToTheFloorVideo() throws Exception {
        loginAndLoadAds();
        FusionSdkUtils.callFunction("showRewardVideoAdv", "{\"taskid\":\"t1\"}");
        FusionSdkUtils.callFunction("showRewardVideoAdv", "{\"taskid\":\"t2\"}");
        awaitReport("20001", "1");
        assertEquals("广告计划未加载成功", reports("20001", "1").get(0).get("msg"));

        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        awaitReport("10008", "2");
        // Taken before completion, since the count may already be above zero, then compared with
        // ">" rather than an exact number.
        long before = finishes();
        // Robolectric plays no video, so completion is fired by hand through the listener the
        // shadow kept.
        shadowOf(findVideo(player)).getOnCompletionListener().onCompletion(null);
        awaitReport("10015", "2");
        awaitReport("10016", "2");
        assertTrue(waitFor(() -> finishes() > before));
        player.dismiss();
        // The close report comes only on dismissing the player, and it names the floor app id.
        awaitReport("10005", "2");
        assertEquals("app_floor", reports("10005", "2").get(0).get("ad_appid"));
    }

    private static VideoView findVideo(Dialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(android.R.id.content);
        // Expects the VideoView to be the first child of the dialog's content view; any other
        // layout fails the cast.
        return (VideoView) content.getChildAt(0);
    }

    @Test
    public void aConfigWithoutTheNetworksAdStillPlaysTheFloorVideo() throws Exception {
        // LocalServer's config then lacks the network's ad, so login yields only the floor report
        // 10010, and no 10001 is waited for.
        LocalServer.adListed = false;
        market().LP_Login("{}");
        awaitReport("10010", "2");
        FusionSdkUtils.callFunction("showRewardVideoAdv", "{\"taskid\":\"t1\"}");
        awaitReport("20001", "1");
        // The failure report has an empty ad_appid but still names site_1, and no ad-site config
        // request is made.
        assertEquals("", reports("20001", "1").get(0).get("ad_appid"));
        assertEquals("site_1", reports("20001", "1").get(0).get("ad_site_id"));
        awaitReport("10008", "2");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LocalServer.requests.stream().anyMatch(r -> r.startsWith("/v2022/ad/get_ad_site_config")));
    }

    /**
     * Entry f9 declares a video_size of 1 that the served floor.mp4 does not match, so it is
     * reported as incomplete and no local path is kept; f8 points at a file the server lacks and
     * is reported as a failed download.
     */
    @Test
    public void aFloorVideoOfTheWrongSizeIsNotUsed() throws Exception {
        RewardVideoAdv adv = new RewardVideoAdv();
        adv.init(activity.getApplication());
        AdConfig config = JsonUtils.fromJson("{\"data\":{\"floor_site_list\":[{\"site_id\":\"f9\",\"ad_appid\":\"app_floor\","
                + "\"attr\":{\"video_hash\":\"h9\",\"video_url\":\"" + LocalServer.BASE + "/video/floor.mp4\",\"video_size\":1}},"
                + "{\"site_id\":\"f8\",\"ad_appid\":\"app_floor\",\"attr\":{\"video_hash\":\"h8\",\"video_url\":\"" + LocalServer.BASE + "/video/none.mp4\",\"video_size\":1}}]}}", AdConfig.class);
        adv.addFloorSite(config.getData().getFloor_site_list().get(0));
        awaitReport("10011", "2");
        assertTrue(reports("10011", "2").get(0).get("msg").contains("下载不完整"));
        assertNull(adv.localVideoPath);

        adv.addFloorSite(config.getData().getFloor_site_list().get(1));
        assertTrue(waitFor(() -> reports("10011", "2").size() == 2));
        assertEquals("下载失败", reports("10011", "2").get(1).get("msg"));
    }

    /**
     * A new ad site may be fetched only when no ad is loaded or loading, so with an ad ready
     * fetchAdSite sends nothing.
     */
    @Test
    public void aNewAdSiteIsFetchedOnlyWhenNoAdLoadsOrWaits() throws Exception {
        RewardVideoAdv adv = new RewardVideoAdv();
        adv.init(activity.getApplication());
        // The true argument is what makes personalizedAdStatus 1 below instead of 2.
        adv.onMainActivityInit(activity, true);
        loginAndLoadAds();
        assertEquals(1, ATSDK.personalizedAdStatus);
        adv.fetchAdSite("");
        settle();
        assertFalse(LocalServer.requests.stream().anyMatch(r -> r.startsWith("/v2022/ad/get_ad_site_config")));

        // Only the next load is hit; the ad already loaded still shows and pays out, reward before
        // close, both for task t3.
        ATSDK.started = false; // the network stops filling: the next load fails
        List<String> heard = new ArrayList<>();
        adv.showRewardVideoAdv(activity, "t3", new OnShowRewardVideoAdvListener() {
            public void onStart() { }
            public void onClose() { heard.add("close"); }
            public void onFail(int code, String message) { }
            public void onArrived(Reward reward) { heard.add("reward " + reward.getTaskId()); }
        });
        awaitReport("10002", "1");
        assertEquals("[reward t3, close]", heard.toString());
        adv.fetchAdSite("");
        assertTrue(waitFor(() -> last(LocalServer.requests, "/v2022/ad/get_ad_site_config") != null));
        String asked = last(LocalServer.requests, "/v2022/ad/get_ad_site_config");
        // The refetch lists both app ids in use and the current site; the server then answers with
        // site_2, which later load reports name.
        assertTrue(asked, asked.contains("and_ad_appid_str=app_top_on,app_floor") && asked.contains("and_ad_site_id=site_1"));
        assertTrue(waitFor(() -> reports("10002", "1").stream().anyMatch(r -> r.get("ad_site_id").equals("site_2"))));
    }

    /**
     * With adType "gdt" the config request still goes out after login, but the ad network is never
     * started, so the appId cleared before login stays null.
     */
    @Test
    public void aConfigErrorStartsNoAdSdk() throws Exception {
        RewardVideoAdv adv = new RewardVideoAdv();
        adv.adType = "gdt";
        adv.init(activity.getApplication());
        adv.onMainActivityInit(activity);
        ATSDK.appId = null;
        market().LP_Login("{}");
        assertTrue(waitFor(() -> last(LocalServer.requests, "/v2022/ad/get_ad_config") != null));
        settle();
        assertNull(ATSDK.appId);
    }

    /**
     * Feeds the callback raw answers: non-JSON and empty bodies go to onError with -306 and the
     * parameters "a=1", a non-zero errorCode reaches the business listener and then still onNext,
     * errorCode 0 goes to onNext, and a transport failure goes to onError with its own code and
     * empty parameters.
     */
    @Test
    public void answersThatAreNotTheExpectedJsonOrFailGoToOnError() {
        List<String> seen = new ArrayList<>();
        TwHttpRequest request = TwHttpUtils.getInstance().postV2().url(LocalServer.BASE + "/x").addParams("a", "1").build();
        BaseCallback<BaseDataV2> callback = new BaseCallback<BaseDataV2>(BaseDataV2.class) {
            @Override
            public void onNext(BaseDataV2 data) {
                seen.add("next " + data.getErrorCode());
            }

            @Override
            public void onError(int errorCode, String message, String url, String parameters) {
                seen.add("error " + errorCode + " " + parameters);
            }
        };
        TwHttpUtils.getInstance().setOnBusinessErrorCodeListener((code, message) -> seen.add("business " + code + " " + message));
        Dialog loading = new Dialog(activity);
        // Shown first so the check below proves the first answer, even a non-JSON one, closes it.
        Temp.showDialogForLoading(loading);
        callback.onSucceed("<html>busy</html>", LocalServer.BASE + "/x", request);
        assertFalse(loading.isShowing());
        callback.onSucceed("", LocalServer.BASE + "/x", request);
        callback.onSucceed("{\"errorCode\":5,\"errorMessage\":\"token expired\"}", LocalServer.BASE + "/x", request);
        callback.onSucceed("{\"errorCode\":0}", LocalServer.BASE + "/x", request);
        callback.onFailure(-1, "refused");
        assertEquals("[error -306 a=1, error -306 a=1, business 5 token expired, next 5, next 0, error -1 ]", seen.toString());
    }
}
