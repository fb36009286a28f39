/*
 * Runs the platform bridge and the GameUtils helpers inside the launched app. It covers MarketM1's
 * platform calls and the replies the engine receives through LayaPlatformGlue.received, network
 * and IP lookups on Robolectric's shadow services, file and asset listing, device identity, notch,
 * and the reboot dialogs. It also checks the stats-log lines that LocalServer records. Most checks
 * either read the engine's last reply to a callback name or search the recorded request lines for
 * a comma-separated fragment.
 */
package m12;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.eltator.gamesdk.internal.MD5;

import eldetia.game.PlatformInterface.LayaPlatformGlue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import localserver.LocalServer;
import m12.record.RecordPointMgr;
import m12.utils.DeviceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class BridgeTest extends AppTest {

    private String engine(String callback) {
        // The text after the callback name in the engine's latest reply to it, or null if it never
        // got one.
        return last(LayaPlatformGlue.received, callback);
    }

    @Test
    public void platformCallsAnswerWithTheProxysReply() {
        market().LP_Init(activity);
        assertEquals("0", engine("LP_InitCallback"));
        market().LP_enterBBS("{\"url\":\"bbs.game\"}");
        assertEquals("{\"result\":0,\"desc\":\"open bbs bbs.game\"}", engine("LP_EnterBBSCallback"));
        market().LP_enterShareAndFeed("{\"link\":\"game.link\",\"title\":\"T\",\"imgsrc\":\"i.png\",\"desc\":\"d\"}");
        assertEquals("{\"result\":0,\"desc\":\"shared game.link\"}", engine("LP_ShareAndFeedCallback"));
        market().LP_getGameFriends("{\"appid\":\"g1\"}");
        // Before login there is no user, so friends come back with result 1 and an empty list;
        // after login the reply names user 10001 and the app id.
        assertEquals("{\"result\":1,\"desc\":\"no signed-in user\",\"friendslist\":\"[]\"}", engine("LP_onGetGameFriendsCallback"));
        market().LP_Login("{}");
        market().LP_getGameFriends("{\"appid\":\"g1\"}");
        assertEquals("{\"result\":0,\"desc\":\"friends of 10001 in g1\",\"friendslist\":\"[]\"}", engine("LP_onGetGameFriendsCallback"));
        market().LP_sendToDesktop("{\"pageUrl\":\"https://g\",\"title\":\"T\",\"imageUrl\":\"i.png\"}");
        assertEquals("{\"result\":0,\"desc\":\"landscape icon added T\"}", engine("LP_onSendToDesktopCallback"));
        // Without an orientation field the icon is landscape; "portrait" switches it.
        market().LP_sendToDesktop("{\"pageUrl\":\"https://g\",\"title\":\"T\",\"imageUrl\":\"i.png\",\"orientation\":\"portrait\"}");
        assertEquals("{\"result\":0,\"desc\":\"portrait icon added T\"}", engine("LP_onSendToDesktopCallback"));
    }

    /**
     * An empty object sent to LP_enterBBS answers -1 with the JSONException text. The four
     * requests after it, bad JSON or missing fields, add no reply, as the unchanged count shows.
     */
    @Test
    public void badRequestsSendNothingAndBadRepliesSendMinusOne() {
        market().LP_enterBBS("{}");
        assertTrue(engine("LP_EnterBBSCallback").startsWith("{\"result\":-1,\"desc\":\"org.json.JSONException"));
        int answers = LayaPlatformGlue.received.size();
        market().LP_enterBBS("not json");
        market().LP_enterShareAndFeed("{\"link\":\"https://g\",\"title\":\"T\",\"imgsrc\":\"i.png\"}");
        market().LP_getGameFriends("{}");
        market().LP_sendToDesktop("{\"pageUrl\":\"https://g\"}");
        assertEquals(answers, LayaPlatformGlue.received.size());
    }

    /**
     * isNetworkConnected follows Wi-Fi here: with a mobile active network it is false while
     * isMobileConnected is true, and with no active network the local IP is null.
     */
    @Test
    public void networkStateFollowsTheActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(GameUtils.isWifiConnected(activity));
        assertTrue(GameUtils.isNetworkConnected(activity));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        assertFalse(GameUtils.isWifiConnected(activity));
        assertFalse(GameUtils.isNetworkConnected(activity));
        assertTrue(GameUtils.isMobileConnected(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(GameUtils.isWifiConnected(activity));
        assertNull(DeviceUtils.getLocalIpAddress());
    }

    @Test
    public void theWifiAddressIsTheLocalIp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(java.net.InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 0, 1}));
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("192.168.0.1", GameUtils.getLocalIpAddress());
        // The int is read low byte first: 0x0200000A splits into 0x0A, 0x00, 0x00, 0x02, giving
        // 10.0.0.2.
        assertEquals("10.0.0.2", DeviceUtils.intIP2StringIP(0x0200000A));
    }

    @Test
    public void theNetIpComesFromTheLookup() throws Exception {
        // The launch already looked up the net IP from LocalServer's /cityjson, which answers
        // 127.0.0.1.
        assertTrue(waitFor(() -> "127.0.0.1".equals(GameUtils.mMyIpAddress)));
        // A page without JSON makes the lookup fail and leaves mMyIpAddress null.
        DeviceUtils.netIpUrl = LocalServer.BASE + "/GameStatsHttpLog/write.jsp"; // a page with no JSON: "ok"
        GameUtils.GetNetIp();
        assertTrue(waitFor(() -> GameUtils.mMyIpAddress == null));
    }

    @Test
    public void filesAreListedUnderTheirRoot() throws Exception {
        File root = new File(activity.getCacheDir(), "list");
        new File(root, "a/b").mkdirs();
        Files.write(new File(root, "f0.txt").toPath(), new byte[]{1});
        Files.write(new File(root, "a/b/f1.txt").toPath(), new byte[]{2});
        String base = root.getAbsolutePath() + "/";
        // Paths come back comma-joined and relative to the base with a leading "/"; "false" lists
        // only the top level and "true" the whole tree.
        assertEquals("/a", GameUtils.getDirs(base, "false"));
        String[] dirs = GameUtils.getDirs(base, "true").split(",");
        // Listing order is not fixed by the file system, so both lists are sorted before
        // comparing.
        Arrays.sort(dirs);
        assertArrayEquals(new String[]{"/a", "/a/b"}, dirs);
        assertEquals("/f0.txt", GameUtils.listFiles(base, "false"));
        String[] files = GameUtils.listFiles(base, "true").split(",");
        Arrays.sort(files);
        assertArrayEquals(new String[]{"/a/b/f1.txt", "/f0.txt"}, files);
        // A missing directory gives an empty string, not an error.
        assertEquals("", GameUtils.getDirs(base + "none/", "true"));
        assertEquals(1, GameUtils.fileIsExists(base + "f0.txt"));
        assertEquals(0, GameUtils.fileIsExists(base + "f9.txt"));
        assertTrue(GameUtils.listLinkedFiles(base).isEmpty());
    }

    @Test
    public void assetsAreFoundAndCopiedToTheFilesDir() throws Exception {
        // Spaces around the name are ignored by isAssetsFileExists.
        assertTrue(GameUtils.isAssetsFileExists(activity, " fusion_config.properties "));
        assertFalse(GameUtils.isAssetsFileExists(activity, "missing.txt"));
        // isFileExistsInAssets gives the name back when found and "" when not.
        assertEquals("eltator_sdk.properties", GameUtils.isFileExistsInAssets("eltator_sdk.properties"));
        assertEquals("", GameUtils.isFileExistsInAssets("missing.txt"));
        // The copy's path is returned, and its text must hold the SDK name line from the asset.
        String copy = GameUtils.copyAssetsFile2Phone("fusion_config.properties");
        assertTrue(new String(Files.readAllBytes(new File(copy).toPath())).contains("sdk_name=tanwan"));
        // Given a single file name, copyAssetsDir2Phone still copies it into getFilesDir.
        GameUtils.copyAssetsDir2Phone("eltator_init_before.json");
        assertTrue(new File(GameUtils.getFilesDir(), "eltator_init_before.json").length() > 0);
        assertNull(GameUtils.getAssetsImg(activity, "missing"));
    }

    @Test
    public void jsonKeysAreReadFromAFile() throws Exception {
        File file = new File(activity.getCacheDir(), "keys.json");
        Files.write(file.toPath(), "{\"a\":\"1\",\"b\":2}".getBytes());
        // Every key asked for gets an entry in layaKeyValue: strings as read, numbers as text
        // ("2"), and "" for a key missing from the file.
        GameUtils.getJsonKeyValueFromFile(file.getPath(), "a", "b", "c");
        assertEquals("1", GameUtils.layaKeyValue.get("a"));
        assertEquals("2", GameUtils.layaKeyValue.get("b"));
        assertEquals("", GameUtils.layaKeyValue.get("c"));
        // A missing file resets the asked keys to "" rather than keeping the earlier values.
        GameUtils.getJsonKeyValueFromFile(file.getPath() + ".none", "a");
        assertEquals("", GameUtils.layaKeyValue.get("a"));
    }

    @Test
    public void deviceAndIdentityComeFromTheBuildAndTheConfig() {
        // Four '#'-separated fields; the -1 limit keeps trailing empty fields in the count.
        assertEquals(4, GameUtils.getCpuArchitecture().split("#", -1).length);
        // The unique id is the upper-case MD5 of the device info string, and getUUID returns the
        // same value.
        assertEquals(MD5.getMD5String(GameUtils.getDeviceInfo()).toUpperCase(), GameUtils.getUniID());
        assertEquals(GameUtils.getUniID(), GameUtils.getUUID());
        // These four values come from the app's bundled config.
        assertEquals("1", GameUtils.getFsFacNo());
        assertEquals(1001, GameUtils.getFsAppID());
        assertEquals("99900", GameUtils.getSdkChannelId());
        assertEquals("hede_tanwan", GameUtils.getPlatformTag());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", GameUtils.getPhoneAndroidId());
    }

    @Test
    public void screenAndNotchAreRead() {
        // Under Robolectric no check finds a notch, so the value is "0,0"; once the feature
        // isNotch_OPPO looks for is declared, the fixed 324 by 80 pixel size is reported.
        assertTrue(GameUtils.getScreenWidth() > 0 && GameUtils.getScreenHeight() > 0 && GameUtils.getScreenDensity() > 0);
        assertEquals(0, GameUtils.getScreenAngle(activity));
        assertFalse(GameUtils.isNotch(activity));
        assertEquals("0,0", GameUtils.getNotchValue());
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(GameUtils.isNotch_OPPO(activity));
        assertEquals("324,80", GameUtils.getNotchValue());
    }

    @Test
    public void flagsMethodsAndWebsites() {
        GameUtils.setIsSimu(true);
        assertTrue(GameUtils.isSimu());
        // isSupportMethod takes a class name and a method name and is false when either does not
        // exist.
        assertTrue(GameUtils.isSupportMethod("m12.GameUtils", "getUUID"));
        assertFalse(GameUtils.isSupportMethod("m12.GameUtils", "noSuch"));
        assertFalse(GameUtils.isSupportMethod("no.Such", "getUUID"));
        GameUtils.openOneWebsite("https://game.example/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://game.example/news", view.getDataString());
        // An empty URL starts no activity.
        GameUtils.openOneWebsite("");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRebootDialogsRestartTheGame() throws Exception {
        // The field is static and outlives earlier tests, so it is cleared first.
        GameUtils.alertDialog = null;
        GameUtils.showRebootAppDialog("更新完成", "重启");
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新完成", shadowOf(dialog).getMessage().toString());
        // The positive button of the reboot dialog relaunches MainActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a 50 ms delay, confirming the first dialog sends "game.onMaintain()" to the engine,
        // then a second dialog appears with the restart message and a fixed exit-game negative
        // button.
        GameUtils.showRebootAppDialogDelay(50, "提示", "即将维护", "知道了", "game.onMaintain()", "维护", "请重启", "重启");
        settle();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first));
        assertEquals("game.onMaintain()", last(LayaPlatformGlue.received, "RunJS"));
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请重启", shadowOf(second).getMessage().toString());
        assertEquals("退出游戏", second.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        second.dismiss();

        // With 2000 ms the delayed dialog is cancelled by dissmissRebootAppDialogDelay long before
        // it is due, so no new dialog shows within the 200 ms wait.
        GameUtils.showRebootAppDialogDelay(2000, "提示", "即将维护", "知道了", "game.onMaintain()", "维护", "请重启", "重启");
        settle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        again.dismiss();
        GameUtils.dissmissRebootAppDialogDelay();
        Thread.sleep(200);
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == again);
    }

    @Test
    public void activationGoesOutOnTheFirstLaunchOnly() throws Exception {
        // The first launch writes an activation line; its comma fields hold the app key at index
        // 1, the version at 2 and channel 99900 at 4.
        assertTrue(waitFor(() -> last(LocalServer.requests, "/GameStatsHttpLog/write.jsp?log=") != null));
        String[] active = LocalServer.requests.stream().filter(r -> r.contains(",activate,")).findFirst().get().split(",");
        assertEquals("YOUR_APP_KEY", active[1]);
        assertEquals("1.0", active[2]);
        assertEquals("99900", active[4]);
        assertTrue(LocalServer.requests.stream().anyMatch(r -> r.contains(",loadsource,99900,")));

        LocalServer.requests.clear();
        // Resetting the flag mimics a later launch in the same process, and sendActive then writes
        // no second activation line.
        RecordPointMgr.mIsFirstInSetTag = false; // the next launch
        RecordPointMgr.sendActive(activity);
        settle();
        assertFalse(LocalServer.requests.stream().anyMatch(r -> r.contains(",activate,")));
    }

    @Test
    public void uiEventsReachTheStatsLog() throws Exception {
        market().LP_Login("{}");
        RecordPointMgr.sendLoginUI();
        RecordPointMgr.sendServerUI();
        RecordPointMgr.sendCreateRoleUI();
        // The pay order JSON carries both pay and role fields, and one chargetry line records
        // them.
        market().LP_CZ("{\"payCallType\":2,\"fsBillNo\":\"B7\",\"jsPayArgs\":\"{}\",\"payMoney\":6,\"serverID\":7,\"roleID\":\"r1\",\"roleLevel\":12,\"roleName\":\"Hero\"}");
        // Login, three UI events and the pay attempt give at least six stats lines; settle lets
        // any late ones arrive before the checks.
        assertTrue(waitFor(() -> LocalServer.requests.stream().filter(r -> r.startsWith("/GameStats")).count() >= 6));
        settle();
        // The regispage line ends with the net IP looked up at launch.
        assertTrue(LocalServer.requests.stream().anyMatch(r -> r.contains(",regispage,99900,") && r.endsWith(",127.0.0.1")));
        assertTrue(LocalServer.requests.stream().anyMatch(r -> r.contains(",choosez,99900,10001,")));
        assertTrue(LocalServer.requests.stream().anyMatch(r -> r.contains(",rolepage,99900,10001,")));
        // Field order: server 7, channel, user 10001, role r1, level 12, money as 6.0 from the int
        // 6, platform tag, role name, bill B7.
        assertTrue(LocalServer.requests.stream().anyMatch(r -> r.endsWith(",chargetry,7,99900,10001,r1,12,6.0,hede_tanwan,Hero,B7")));
    }

    @Test
    public void roleEventsAndTheExitReachTheStatsLog() throws Exception {
        market().LP_Login("{}");
        // dataType 0 maps to no event in FusionSdkUtils.submitGameRoleInfo, while 1, 2 and 3 give
        // role creation, login and level-up.
        for (int dataType = 0; dataType <= 3; dataType++) {
            market().LP_sendMessageToPlatform("{\"dataType\":" + dataType + ",\"serverID\":7,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":12}");
        }
        // True because the role reports set isInTheGame and a last role is stored.
        assertTrue(FusionSdkUtils.doSendExit());
        String[] events = {",rolebuild,7,99900,10001,r1,Hero", ",login,7,99900,10001,10001,r1,Hero,12,", ",levelup,7,10001,r1,Hero,12,11", ",logout,7,99900,10001,10001,r1,Hero,12,"};
        assertTrue(waitFor(() -> Arrays.stream(events).allMatch(e -> LocalServer.requests.stream().anyMatch(r -> r.contains(e)))));
        settle();
        // Exactly four event lines: one per role event plus the logout, none for dataType 0 and no
        // duplicates.
        assertEquals(4, LocalServer.requests.stream().filter(r -> r.matches(".*,(rolebuild|login|levelup|logout),.*")).count());
    }
}
