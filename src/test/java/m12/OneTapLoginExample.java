/*
 * Runs the one-tap login on the already started MainActivity and prints each listener callback
 * instead of asserting. run sets the SIM operator and line number, inits the helper with the given
 * app id and pre-fetches. Only when the pre-fetch succeeded does it open the login page, tap the
 * local-number button and agree in the agreement dialog. Each settle lets queued SDK work complete
 * before the next step reads its result.
 */
package m12;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.eltator.gamesdk.onelogin.AbstractTwOneLoginListener;
import com.eltator.onelogin.TwOneLoginHelper;

import org.robolectric.shadows.ShadowDialog;

/**
 * An example for the start's call file, not a test: does the channel SDK's part of a one-tap
 * login on the started MainActivity and prints what the listener hears.
 * "m12.OneTapLoginExample#run my-app-id +8613800138000" gives the device a SIM with that number;
 * "m12.OneTapLoginExample#run my-app-id" runs on a device without a SIM number.
 */
public class OneTapLoginExample {

    public static void run(String appId) throws Exception {
        // An empty number leaves the device without a SIM number; as in the module tests, the
        // pre-fetch then fails and the run stops after printing that failure.
        run(appId, "");
    }

    public static void run(String appId, String number) throws Exception {
        MainActivity activity = MainActivity.s_oActivityInstance;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator is set only together with a number, so both stay empty together.
        shadowOf(tm).setSimOperator(number.isEmpty() ? "" : "46000");
        shadowOf(tm).setLine1Number(number);
        TwOneLoginHelper helper = TwOneLoginHelper.getInstance();
        helper.setAbstractTwOneLoginListener(new AbstractTwOneLoginListener() {
            public void onPreGetTokenSuccess(String phone, boolean isRequestToken) { print("pre-fetched " + phone); }
            public void onPreGetTokenFail(int code, String msg) { print("pre-fetch failed " + code + " " + msg); }
            public void onRequestTokenSuccess(String processId, String token, String authcode) { print("token " + token); }
            public void onRequestTokenFail(int code, String msg) { print("token failed " + code + " " + msg); }
            public void onOperationEvent(int event) { print("operation " + event); }
            public void onAuthActivityCreate() { print("login page shown"); }
        });
        helper.init(activity, appId);
        helper.preGetToken();
        AppTest.settle();
        // Without a pre-fetched number there is no login page to drive; the listener has already
        // printed the failure.
        if (!helper.isPreGetTokenSuccess()) {
            return;
        }
        helper.requestToken(activity, false);
        AppTest.withText(ShadowDialog.getLatestDialog(), "本机号码登录").performClick();
        // Executing pending transactions makes the agreement fragment findable by its tag.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment agreements = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TwVerifyAgreementLoginDialog");
        ((AlertDialog) agreements.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle();
    }

    private static void print(String heard) {
        System.out.println("[one-tap listener] " + heard);
    }
}
