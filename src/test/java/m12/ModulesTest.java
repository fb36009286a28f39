/*
 * Checks the channel SDK's side modules under Robolectric: push registration storing its id,
 * collection consent, the device report that blocks a cloud-phone box, the one-tap phone login
 * helper and announcement parsing. The one-tap tests share the listener below, which turns each
 * callback into a short line in heard, so a whole flow is asserted as one ordered list.
 * readyHelper gives them a SIM with a number, initialises the helper with an app id and
 * pre-fetches the masked number. settle() lets queued work finish before lists are compared. Time
 * limits are exercised by advancing the shadow system clock.
 */
package m12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.BaseCallback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.AnnouncementBean;
import com.eltator.gamesdk.onelogin.AbstractTwOneLoginListener;
import com.eltator.jpush.JPushCustomMessageReceiver;
import com.eltator.jpush.JPushReporter;
import com.eltator.logreport.sdk.BoxSymbol;
import com.eltator.onelogin.TwOneLoginHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

public class ModulesTest extends AppTest {
    /**
     * Ordered record of listener callbacks. JUnit creates a new test instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private final AbstractTwOneLoginListener oneLoginListener = new AbstractTwOneLoginListener() {
        public void onPreGetTokenSuccess(String phone, boolean isRequestToken) { heard.add("number " + phone + " " + isRequestToken); }
        public void onPreGetTokenFail(int code, String msg) { heard.add("prefetch failed " + code + " " + msg); }
        // Only whether the token was non-empty is recorded, so expected lists never depend on the
        // token's value.
        public void onRequestTokenSuccess(String processId, String token, String authcode) { heard.add("token " + (token.length() > 0)); }
        public void onRequestTokenFail(int code, String msg) { heard.add("failed " + code + " " + msg); }
        public void onOperationEvent(int event) { heard.add("event " + event); }
        public void onAuthActivityCreate() { heard.add("page"); }
    };

    @Test
    public void theRegistrationIdIsStoredAsJigRid() throws Exception {
        // The registration id read back from the push library is 19 characters long and has
        // already been copied into the SDK ext params as jig_rid.
        String rid = JPushInterface.getRegistrationID(activity);
        assertEquals(19, rid.length());
        assertEquals(rid, TWSDK.getInstance().getExtParams().getString("jig_rid"));

        // A later onRegister with an empty id leaves the stored jig_rid as it was.
        new JPushCustomMessageReceiver().onRegister(activity, "");
        assertEquals(rid, TWSDK.getInstance().getExtParams().getString("jig_rid"));
    }

    @Test
    public void collectionStaysOffFromInitUntilTheReportStarts() {
        JPushReporter reporter = new JPushReporter();
        // initLogReport switches collection auth off, and only onCreateReport turns it on, so
        // consent is not granted before the report step.
        reporter.initLogReport(activity);
        assertFalse(JCollectionAuth.getAuth(activity));
        reporter.onCreateReport(activity, null);
        assertTrue(JCollectionAuth.getAuth(activity));
    }

    @Test
    public void theDeviceReportPassesAPhoneAndStopsABox() throws Exception {
        // Start-up already uploaded a device symbol with cpuinfo and is_box_symbol=false, and a
        // normal device shows no blocking dialog.
        String upload = last(LocalServer.requests, "/v2022/box/upload_symbol");
        assertTrue(upload.contains("cpuinfo=[") && upload.contains("box_symbol_version=1, is_box_symbol=false"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Setting the hardware to ranchu makes a fresh report treat the device as a box. The
        // dialog appears asynchronously, hence waitFor.
        ShadowBuild.setHardware("ranchu");
        new BoxSymbol().onCreateReport(activity, null);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("云手机环境，请使用账号登录", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The blocking dialog is not cancelable, and its context wraps the activity itself.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    /**
     * Sets SIM operator 46000 and a +86 number, hooks the shared listener, inits with an app id
     * and pre-fetches. Each caller therefore starts with the single line "number 138****8000
     * false" in heard.
     */
    private TwOneLoginHelper readyHelper() throws Exception {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setLine1Number("+8613800138000");
        TwOneLoginHelper helper = TwOneLoginHelper.getInstance();
        helper.setAbstractTwOneLoginListener(oneLoginListener);
        helper.init(activity, "one-login-app");
        helper.preGetToken();
        settle();
        return helper;
    }

    @Test
    public void thePreFetchNeedsTheSdkAndASimNumber() throws Exception {
        TwOneLoginHelper helper = TwOneLoginHelper.getInstance();
        helper.setAbstractTwOneLoginListener(oneLoginListener);
        // Init with an empty app id makes the token request fail with -1. A valid init on a device
        // with no SIM number then makes the pre-fetch fail with 500.
        helper.init(activity, "");
        helper.requestToken(activity, false);
        helper.init(activity, "one-login-app");
        helper.preGetToken();
        settle();
        assertEquals("[failed -1 初始化失败, prefetch failed 500 no SIM with a number]", heard.toString());
    }

    @Test
    public void anExpiredPreFetchIsFetchedAgainForTheToken() throws Exception {
        TwOneLoginHelper helper = readyHelper();
        // Three minutes expire the pre-fetch, so requestToken reports -2 and pre-fetches again;
        // the second success carries isRequestToken true.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        assertFalse(helper.isPreGetTokenSuccess());
        helper.requestToken(activity, false);
        settle();
        assertEquals("[number 138****8000 false, failed -2 预取号已过期, number 138****8000 true]", heard.toString());
        assertTrue(helper.isPreGetTokenSuccess());
    }

    @Test
    public void theDefaultPageLogsInAfterTheAgreementsAreAgreed() throws Exception {
        TwOneLoginHelper helper = readyHelper();
        // requestToken shows the default login page as a dialog. Tapping the local-number button
        // first opens the agreement dialog fragment, not the login.
        helper.requestToken(activity, false);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        withText(page, "本机号码登录").performClick();

        // The fragment transaction stays pending until executed; without this the tag lookup finds
        // nothing.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment ask = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TwVerifyAgreementLoginDialog");
        AlertDialog askDialog = (AlertDialog) ask.getDialog();
        // The first TextView holding a Spanned is the agreement text, and its URL spans list the
        // user, privacy and carrier agreements in that order.
        Spanned text = (Spanned) ((TextView) views(askDialog.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText() instanceof Spanned).findFirst().get()).getText();
        List<String> links = new ArrayList<>();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            links.add(span.getURL());
        }
        assertEquals("[http://www.gamesdk.example/agreement/user.html, http://www.gamesdk.example/agreement/privacy.html, "
                + "https://wap.cmpassport.com/resources/html/contract.html]", links.toString());
        // Agreeing completes the login: the page callback and a token are heard, and the page
        // closes.
        askDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("[number 138****8000 false, page, token true]", heard.toString());
        assertFalse(page.isShowing());
    }

    @Test
    public void theDefaultPageReportsItsOperations() throws Exception {
        TwOneLoginHelper helper = readyHelper();
        helper.requestToken(activity, false);
        // The account-login button reports event 1. Cancelling the next page reports event 5 and
        // then a token failure 500 with an empty message.
        withText(ShadowDialog.getLatestDialog(), "账号登录").performClick();
        helper.requestToken(activity, false);
        ShadowDialog.getLatestDialog().cancel();
        settle();
        assertEquals("[number 138****8000 false, page, event 1, page, event 5, failed 500 ]", heard.toString());
    }

    @Test
    public void theXGamePageShowsTheSwitchedIconsAndKeepsCancelsSilent() throws Exception {
        // With use_xgame_sdk set to 1, the page shows a row of other-login icons, found as the
        // first LinearLayout whose first child is an ImageView.
        TWSDK.getInstance().getSDKParams().putString("use_xgame_sdk", "1");
        TwOneLoginHelper helper = readyHelper();
        helper.requestToken(activity, false);
        Dialog page = ShadowDialog.getLatestDialog();
        LinearLayout others = (LinearLayout) views(page.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof LinearLayout && ((LinearLayout) v).getChildCount() > 0 && ((LinearLayout) v).getChildAt(0) instanceof ImageView)
                .findFirst().get();
        assertEquals(2, others.getChildCount());
        // The second icon closes the page and reports event 7. A later cancel reports event 5 with
        // no failure line after it.
        others.getChildAt(1).performClick();
        assertFalse(page.isShowing());

        helper.requestToken(activity, false);
        ShadowDialog.getLatestDialog().cancel();
        settle();
        assertEquals("[number 138****8000 false, page, event 7, page, event 5]", heard.toString());

        helper.requestToken(activity, false);
        // Expiring the pre-fetch while the page is open makes the agreed login fail with -20200.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        withText(ShadowDialog.getLatestDialog(), "本机号码一键登录注册").performClick();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment ask = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TwVerifyAgreementLoginDialog");
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("failed -20200 一键登录失败[-20200]", heard.get(heard.size() - 1));
    }

    @Test
    public void anAnnouncementParsesOnlyWithWholeAspectRatios() {
        List<Object> seen = new ArrayList<>();
        // onSucceed parses the body into AnnouncementBean; seen records either the bean or the
        // error code.
        BaseCallback<AnnouncementBean> callback = new BaseCallback<AnnouncementBean>(AnnouncementBean.class) {
            @Override
            public void onNext(AnnouncementBean data) {
                seen.add(data);
            }

            @Override
            public void onError(int errorCode, String message, String url, String parameters) {
                seen.add(errorCode);
            }
        };
        // bfItem's aspect_ratio is filled in by String.format, while afItem's is fixed at 2.
        String json = "{\"errorCode\":0,\"data\":{\"deviceAuthConfig\":{\"isOpenAuthIMei\":true,\"authType\":\"imei\"},"
                + "\"afItem\":{\"aspect_ratio\":2,\"img\":\"a.png\",\"show\":1},\"bfItem\":{\"aspect_ratio\":%s,\"url\":\"u\"},\"onKf\":\"1\"}}";
        callback.onSucceed(String.format(json, "3"), "u", TwHttpUtils.getInstance().postV2().url("http://x/a").build());
        AnnouncementBean bean = (AnnouncementBean) seen.get(0);
        assertTrue(bean.getData().getDeviceAuthConfig().isOpenAuthIMei());
        assertEquals(2, bean.getData().getAfItem().getAspectRatio());
        assertEquals(1, bean.getData().getAfItem().getShow());
        assertEquals(3, bean.getData().getBfItem().getAspectRatio());
        assertNotNull(bean.getData().getOnKf());

        // 1.5 is not a whole number, so parsing fails and onError gets -306 instead of a bean.
        callback.onSucceed(String.format(json, "1.5"), "u", TwHttpUtils.getInstance().postV2().url("http://x/a").build());
        assertEquals(-306, seen.get(1));
    }
}
