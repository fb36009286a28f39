/*
 * Drives the fusion SDK layer of the app under Robolectric. Each test calls a game-facing entry
 * point, through market() or FusionSdkUtils. It then checks what was recorded on the channel side
 * (TwAPI.calls), on the engine side (LayaPlatformGlue.received) and at the local HTTP server
 * (LocalServer.requests). The tests rely on the inherited activity already being created with the
 * SDK initialised, because the first test reads calls made during start-up. Order within those
 * logs is the main signal: many checks read the last one to three channel calls, so any extra call
 * made after the step under test shifts them.
 */
package m12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.KeyEvent;

import com.eltator.gamesdk.TwAPI;
import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import eldetia.game.PlatformInterface.LayaPlatformGlue;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FusionTest extends AppTest {

    /**
     * An activity of an app package whose assets hold no fusion config.
     */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // Handing back the system resources' assets means the SDK finds no config in this
            // activity's assets, which is the failure the config test needs.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void startUpRunsTheChannelInitAndTheActivation() {
        assertTrue(FusionSDK.getInstance().isSdkInitSucc());
        // The orientation is set before any other channel call, so it sits at index 0 of the call
        // log.
        assertEquals("setScreenOrientation 2", TwAPI.calls.get(0));
        assertTrue(TwAPI.calls.indexOf("showAgreement") < TwAPI.calls.indexOf("initSDK"));
        // Start-up also posts a stats log to the local server; only its presence is checked, not
        // its content.
        assertNotNull(last(LocalServer.requests, "/GameStatsHttpLog/write.jsp?log="));
        // Once start-up is done, LP_Init answers the engine with result code "0".
        market().LP_Init(activity);
        assertEquals("0", last(LayaPlatformGlue.received, "LP_InitCallback"));
    }

    @Test
    public void aMissingFusionConfigEndsInInitFailed() {
        NoConfigActivity noConfig = Robolectric.buildActivity(NoConfigActivity.class).create().get();
        Recorder recorder = new Recorder(noConfig);
        FusionSDK.getInstance().init(noConfig, recorder);
        // The failure reaches the listener as its first event, carrying the config error type and
        // code -1, and the singleton's success flag stays false.
        assertEquals("initFailed " + FusionErrType.ERR_CONFIG + " -1", recorder.events.get(0));
        assertFalse(FusionSDK.getInstance().isSdkInitSucc());
        // An unknown adapter name yields null rather than an adapter.
        assertNull(AdapterManager.init("nosuch"));
    }

    @Test
    public void refusingThePrivacyEndsTheActivity() {
        // Declining the privacy prompt finishes the activity instead of going on with init.
        FusionSdkUtils.onPrivacyConfirm(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAnswersTheGameWithTheChannelAccount() throws Exception {
        // The game's login arguments play no part in the answer, which is built from the channel
        // account.
        market().LP_Login("{\"ignored\":1}");
        JSONObject login = new JSONObject(last(LayaPlatformGlue.received, "LP_LoginCallback"));
        assertEquals("10001", login.getString("account_name"));
        assertEquals("10001", login.getString("platform_uid"));
        // Only the token's length of 32 characters is checked, not its value.
        assertEquals(32, login.getString("platform_token").length());
        assertEquals(0, login.getInt("result"));
        assertEquals("MarketM1", login.getString("marketName"));
        assertEquals("false", login.getString("is_card_verify"));
        // The account is also persisted through FsLocalSaveHelper.
        assertEquals("10001", FsLocalSaveHelper.getInstance().getLoginAccount());
    }

    @Test
    public void logoutBeforeTheGameLogsInAgainAndInTheGameReboots() {
        // Before any role report marks the player as in the game, logout makes the channel log out
        // and log the same account straight back in, and no activity is started.
        market().LP_Logout("");
        assertEquals("logout", TwAPI.calls.get(TwAPI.calls.size() - 2));
        assertEquals("login 10001", TwAPI.calls.get(TwAPI.calls.size() - 1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A role report with dataType 2 sets isInTheGame; after that, logout relaunches
        // MainActivity instead of re-logging in place.
        market().LP_sendMessageToPlatform("{\"dataType\":2,\"roleID\":\"r1\"}");
        assertTrue(FusionSdkUtils.isInTheGame);
        market().LP_Logout("");
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void roleReportsMapTheDataTypeAndTheGuild() throws Exception {
        // Game data types 0 to 4 map by index to these channel types: for example, game type 2
        // goes out as 4 while type 3 stays 3.
        int[] channelTypes = {1, 2, 4, 3, 5};
        for (int type = 0; type < 5; type++) {
            market().LP_sendMessageToPlatform("{\"dataType\":" + type + ",\"serverID\":7,\"roleID\":\"r1\",\"roleLevel\":12,\"familyId\":\"f9\",\"familyName\":\"Wolves\"}");
            JSONObject sent = new JSONObject(last(TwAPI.calls, "submitExtendData"));
            assertEquals(channelTypes[type], sent.getInt("dataType"));
            // serverID arrives as a number and is sent as the string "7", and familyId is renamed
            // guildId.
            assertEquals("7", sent.getString("serverID"));
            assertEquals("f9", sent.getString("guildId"));
        }
        // A familyId of "0" means no guild, so guildId is sent as JSON null.
        market().LP_sendMessageToPlatform("{\"dataType\":1,\"familyId\":\"0\"}");
        assertTrue(new JSONObject(last(TwAPI.calls, "submitExtendData")).isNull("guildId"));

        // Type 5 is outside the mapped range, and text that is not JSON is dropped; neither adds a
        // channel call.
        int reports = TwAPI.calls.size();
        market().LP_sendMessageToPlatform("{\"dataType\":5}");
        market().LP_sendMessageToPlatform("not json");
        assertEquals(reports, TwAPI.calls.size());
    }

    @Test
    public void invalidRoleJsonLeavesThePlayerOutOfTheGame() {
        // Unparseable role JSON is not taken as an enter-game report.
        market().LP_sendMessageToPlatform("{broken");
        assertFalse(FusionSdkUtils.isInTheGame);
    }

    @Test
    public void extensionCallsReachTheChannel() {
        // getSdkChannelId answers through RunJS, passing the channel id 1001 to the game's
        // callback.
        FusionSdkUtils.callFunction("getSdkChannelId", "{}");
        assertEquals("com.managers.SdkManager.onSdkChannelIdCallBack(1001)", last(LayaPlatformGlue.received, "RunJS"));
        // These two calls only forward to the channel, in the order they were made.
        FusionSdkUtils.callFunction("deleteAccount", "{}");
        FusionSdkUtils.callFunction("showAgreementDialog", "{}");
        assertEquals("showAgreementDialog", TwAPI.calls.get(TwAPI.calls.size() - 1));
        assertEquals("deleteAccount", TwAPI.calls.get(TwAPI.calls.size() - 2));

        int calls = TwAPI.calls.size();
        int engine = LayaPlatformGlue.received.size();
        // An unknown function name returns an empty string and touches neither the channel nor the
        // engine.
        assertEquals("", FusionSdkUtils.callFunction("noSuchCall", "{}"));
        assertEquals(calls, TwAPI.calls.size());
        assertEquals(engine, LayaPlatformGlue.received.size());
    }

    @Test
    public void theBackKeyAsksToExit() {
        // Back makes exit the latest channel call and shows a confirmation whose positive button
        // reads 退出.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("exit", last(TwAPI.calls, ""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theLifecycleReachesTheChannel() {
        // Each lifecycle step is forwarded in the same order, so they become the last three
        // channel calls.
        activity.onPause();
        activity.onStop();
        activity.onDestroy();
        int n = TwAPI.calls.size();
        assertEquals("onPause", TwAPI.calls.get(n - 3));
        assertEquals("onStop", TwAPI.calls.get(n - 2));
        assertEquals("onDestroy", TwAPI.calls.get(n - 1));
    }
}
