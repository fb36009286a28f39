/*
 * Builds comma-separated analytics records for game events and sends each as the log parameter of
 * a GET to baseHedeUrl through HttpUtils.doGet. Every send method concatenates add* helpers, each
 * of which prefixes its value with a comma, then getRealParams strips the first comma so the
 * record starts with the timestamp. sendActive must be called first because it stores the Activity
 * and start time in static fields that addVersion, the pay records and sendLogout read.
 */
package m12.record;

import android.app.Activity;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import eldetia.autoupdateversion.AutoUpdateAPK;

import m12.GameUtils;

public class RecordPointHede {

    /**
     * The encoded record is appended straight after "log=", so this must stay the last query key.
     */
    public static String baseHedeUrl = "http://logs.stats.example/GameStatsHttpLog/write.jsp?log=";
    /**
     * Set by sendActive in epoch milliseconds; sendLogout subtracts it to get the session length.
     */
    public static long mStartGameTime;
    /**
     * Set by sendActive; used for the package version fallback and for the platform tag in pay
     * records.
     */
    public static Activity mActivity;

    /**
     * Like every add* helper, returns a comma followed by the value, here the IP address held in
     * GameUtils.
     */
    public static String addIpAddress() {
        return RecordPointHede.getSeparate() + GameUtils.mMyIpAddress;
    }

    private static String addAppKey() {
        return RecordPointHede.getSeparate() + "YOUR_APP_KEY";
    }

    /**
     * Uses the device's default time zone; the space between date and time leaves doGet as %20 and
     * the colons as %3A.
     */
    private static String getNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(currentTime);
    }

    /**
     * Single point for the field delimiter; every add* helper and getRealParams depend on it being
     * exactly one character.
     */
    private static String getSeparate() {
        return ",";
    }

    /**
     * A fresh timestamp is taken on every call, so each record is stamped when it is built, not
     * when the GET runs.
     */
    private static String addTime() {
        return RecordPointHede.getSeparate() + RecordPointHede.getNowTime();
    }

    /**
     * The value comes from GameUtils.getPhoneAndroidId on each call and is not cached here.
     */
    private static String addDeviceID() {
        String androidId = GameUtils.getPhoneAndroidId();
        return getSeparate() + androidId;
    }

    /**
     * Prefers the branch_ver property; when it is null or the text "null", falls back to the
     * installed package versionName, and to "1" if that lookup throws, including when mActivity is
     * still null.
     */
    private static String addVersion() {
        String gameVer = AutoUpdateAPK.getProperty("branch_ver");
        JyLog.i("-----------------------RecordPointHede addVersion gameVer = " + gameVer);
        // The string check covers a property stored as the literal text null rather than missing.
        if (gameVer == null || gameVer.equals("null")) {
            gameVer = "1";
            try {
                gameVer = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        return getSeparate() + gameVer;
    }

    /**
     * Maps the FusionSDK channel name to a numeric id; any name not listed keeps the default
     * 99900, the same value as "hede". A null name would throw NullPointerException from the
     * string switch.
     */
    public static int getChannelId() {
        String sdkName = FusionSDK.getInstance().getSdkName();
        int channelId = 99900;
        switch (sdkName) {
            case "mi":
                channelId = 66;
                break;
            case "360":
                channelId = 23;
                break;
            case "uc":
                channelId = 255;
                break;
            case "wanka":
                channelId = 111;
                break;
            case "lenovo":
                channelId = 16;
                break;
            case "meizu":
                channelId = 14;
                break;
            case "htc":
                channelId = 110;
                break;
            case "jinli":
                channelId = 84;
                break;
            case "oppo":
                channelId = 20;
                break;
            case "huawei":
                channelId = 54;
                break;
            case "hede":
                channelId = 99900;
                break;
            case "baidu":
                channelId = 110000;
                break;
            // Both names share one id.
            case "coolpad":
            case "kupai":
                channelId = 78;
                break;
            case "nubia":
                channelId = 35;
                break;
            case "ysdk":
                channelId = 550;
                break;
            case "vivo":
                channelId = 368;
                break;
        }
        JyLog.i("----------------RecordPointHede getChannelId sdkName = " + sdkName + ", channelId = " + channelId);
        return channelId;
    }

    private static String addChannelId() {
        return RecordPointHede.getSeparate() + RecordPointHede.getChannelId();
    }

    // Drops the leading separator
    private static String getRealParams(String params) {
        // e.g. ",t,k" becomes "t,k"; only the first character is removed, so the record must start
        // with a separator.
        return params.substring(1);
    }

    /**
     * Records the session start and Activity before building the record so later calls, including
     * addVersion within this one, can use them. Field order: time, app key, version, "activate",
     * channel id, device id.
     */
    public static void sendActive(Activity activity) {
        // 启动游戏就获取启动时间
        mStartGameTime = System.currentTimeMillis();
        // 获取context
        mActivity = activity;

        // 发送活跃动作
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "activate"
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.addDeviceID()
        );
        // doGet returns immediately; the request and its logging happen on a separate thread, so
        // failures never reach the caller.
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Record for the login screen: time, key, version, "regispage", channel, device id, phone
     * brand, IP.
     */
    public static void sendLoginUI() {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "regispage"
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.addDeviceID()
                        + RecordPointHede.addPhoneBrand()
                        + RecordPointHede.addIpAddress()
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    public static String addPhoneBrand() {
        String phoneBrand = GameUtils.getPhoneBrand();
        return RecordPointHede.getSeparate() + phoneBrand;
    }

    /**
     * Same layout as the login screen record with event "choosez" and the saved login account
     * inserted after the channel id; the account is read from FsLocalSaveHelper at send time.
     */
    public static void sendServerUI() {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "choosez"
                        + RecordPointHede.addChannelId()
                        + getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.addDeviceID()
                        + RecordPointHede.addPhoneBrand()
                        + RecordPointHede.addIpAddress()
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Identical layout to sendServerUI, differing only in the event name "rolepage".
     */
    public static void sendCreateRoleUI() {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "rolepage"
                        + RecordPointHede.addChannelId()
                        + getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.addDeviceID()
                        + RecordPointHede.addPhoneBrand()
                        + RecordPointHede.addIpAddress()
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Resource-load record carries no account: time, key, version, "loadsource", channel, device
     * id, brand, IP.
     */
    public static void sendLoadRes() {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "loadsource"
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.addDeviceID()
                        + RecordPointHede.addPhoneBrand()
                        + RecordPointHede.addIpAddress()
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Payment attempt record: after the event name come server id, channel, account, role id,
     * level, amount, platform tag, role name and bill number. roleInfo and fsPayParams are
     * dereferenced directly, so neither may be null, and the platform tag is looked up with the
     * Activity saved by sendActive.
     */
    public static void sendPayUI(GameRoleInfo roleInfo, FsPayParams fsPayParams) {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "chargetry"
                        + RecordPointHede.getSeparate()
                        + roleInfo.getServerID()
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleID()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleLevel()
                        + RecordPointHede.getSeparate()
                        + fsPayParams.getPayMoney()
                        + RecordPointHede.getSeparate()
                        + FusionConfigHelper.getInstance().getPlatformTag(mActivity)
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleName()
                        + RecordPointHede.getSeparate()
                        + fsPayParams.getFsBillNo()
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * The login account is written into two consecutive fields, and role name precedes level here,
     * unlike the pay records where level comes first. Brand comes before device id, the reverse of
     * the screen records.
     */
    public static void sendLogin(GameRoleInfo roleInfo) {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "login"
                        + RecordPointHede.getSeparate()
                        + roleInfo.getServerID()
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleID()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleName()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleLevel()
                        + RecordPointHede.addPhoneBrand()
                        + RecordPointHede.addDeviceID()
                        + RecordPointHede.addIpAddress()
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Role creation record ends at role name; no level, device or IP fields are added.
     */
    public static void sendRoleCreate(GameRoleInfo roleInfo) {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "rolebuild"
                        + RecordPointHede.getSeparate()
                        + roleInfo.getServerID()
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleID()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleName()
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Level-up record has no channel id; its last field is the level minus one, e.g. level 10 is
     * sent as "10,9".
     */
    public static void sendLvUp(GameRoleInfo roleInfo) {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "levelup"
                        + RecordPointHede.getSeparate()
                        + roleInfo.getServerID()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleID()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleName()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleLevel()
                        + RecordPointHede.getSeparate()
                        + (roleInfo.getRoleLevel() - 1)
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Layout matches sendLogin without brand, device and IP, plus play time in seconds as the last
     * field.
     */
    public static void sendLogout(GameRoleInfo roleInfo) {
        // Session length since sendActive; it is divided by 1000 below with integer division, so
        // 125400 ms is sent as 125. If sendActive has not run, mStartGameTime is 0 and this counts
        // from the epoch.
        long playTime = System.currentTimeMillis() - mStartGameTime;

        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "logout"
                        + RecordPointHede.getSeparate()
                        + roleInfo.getServerID()
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleID()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleName()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleLevel()
                        + RecordPointHede.getSeparate()
                        + playTime / 1000
        );

        HttpUtils.doGet(baseHedeUrl, params);
    }

    /**
     * Same fields in the same order as sendPayUI under event "recharge", with a literal "false"
     * appended as the final field.
     */
    public static void sendPay(GameRoleInfo roleInfo, FsPayParams fsPayParams) {
        String params = RecordPointHede.getRealParams(
                RecordPointHede.addTime()
                        + RecordPointHede.addAppKey()
                        + RecordPointHede.addVersion()
                        + RecordPointHede.getSeparate()
                        + "recharge"
                        + RecordPointHede.getSeparate()
                        + roleInfo.getServerID()
                        + RecordPointHede.addChannelId()
                        + RecordPointHede.getSeparate()
                        + FsLocalSaveHelper.getInstance().getLoginAccount()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleID()
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleLevel()
                        + RecordPointHede.getSeparate()
                        + fsPayParams.getPayMoney()
                        + RecordPointHede.getSeparate()
                        + FusionConfigHelper.getInstance().getPlatformTag(mActivity)
                        + RecordPointHede.getSeparate()
                        + roleInfo.getRoleName()
                        + RecordPointHede.getSeparate()
                        + fsPayParams.getFsBillNo()
                        + RecordPointHede.getSeparate()
                        + "false"
        );
        HttpUtils.doGet(baseHedeUrl, params);
    }
}
