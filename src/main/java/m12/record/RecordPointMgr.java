/*
 * Gates tracking events behind a flag that sendActive turns on when the lowercased platform tag
 * contains "hede_", and forwards each gated call to RecordPointHede. sendActive has to run first,
 * because it stores the Activity that later first-launch checks read and it is the only place the
 * flag is set. isFirstIn reads a stored first-launch flag once per process, clears it on disk and
 * caches the answer. As a result, the create-role, login and server UI events go out only during
 * the first run after install.
 */
package m12.record;

import android.app.Activity;
import android.content.SharedPreferences;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;

/**
 * Static hub for tracking events; each call but sendActive and sendPay (which sends nothing) is
 * forwarded to RecordPointHede only when the platform tag contains "hede_".
 */
public class RecordPointMgr {
    public static boolean isRecordPoint = false;
    public static boolean mIsFirstIn = false;
    public static boolean mIsFirstInSetTag = false;
    public static Activity mActivity = null;
    /**
     * Only ever set to true, so once one sendActive call sees a matching tag, later calls with
     * other tags keep forwarding.
     */
    public static boolean mIsHedeRecordPoint = false;

    public static void sendLogin(GameRoleInfo gameRoleInfo) {
        if (mIsHedeRecordPoint) {
            RecordPointHede.sendLogin(gameRoleInfo);
        }
    }

    public static void sendLogout(GameRoleInfo gameRoleInfo) {
        if (mIsHedeRecordPoint) {
            RecordPointHede.sendLogout(gameRoleInfo);
        }
    }

    public static void sendCreateRoleUI() {
        if (mIsHedeRecordPoint) {
            if (isFirstIn(mActivity) == true) {
                RecordPointHede.sendCreateRoleUI();
            }
        }
    }

    public static String getSdkChannelId() {
        return "" + RecordPointHede.getChannelId();
    }

    public static void sendRoleCreate(GameRoleInfo gameRoleInfo) {
        if (mIsHedeRecordPoint) {
            RecordPointHede.sendRoleCreate(gameRoleInfo);
        }
    }

    public static void sendLvUp(GameRoleInfo gameRoleInfo) {
        if (mIsHedeRecordPoint) {
            RecordPointHede.sendLvUp(gameRoleInfo);
        }
    }

    // 第一次进游戏时发送的激活
    public static void sendActive(Activity activity) {
        mActivity = activity;
        // Example: a tag of Hede_Android lowercases to hede_android, which contains hede_ and
        // enables forwarding.
        String channelTag = FusionConfigHelper.getInstance().getPlatformTag(mActivity).toLowerCase();
        if (channelTag.contains("hede_")) {
            mIsHedeRecordPoint = true;
        }

        // This is usually the call that reads and clears the stored flag, so the UI events later
        // in the same process still see the cached true.
        boolean isFirsIn = isFirstIn(mActivity);
        if (isFirsIn) {
            RecordPointHede.sendActive(activity);
            sendLoadRes();
        }

        isRecordPoint = mIsHedeRecordPoint;
    }

    public static void sendLoadRes() {
        if (mIsHedeRecordPoint) {
            RecordPointHede.sendLoadRes();
        }
    }

    public static void sendPay(GameRoleInfo gameRoleInfo, FsPayParams fsPayParams) {
    }

    public static void sendLoginUI() {
        if (mIsHedeRecordPoint) {
            if (isFirstIn(mActivity) == true) {
                RecordPointHede.sendLoginUI();
            }
        }
    }

    public static void sendPayUI(GameRoleInfo gameRoleInfo, FsPayParams fsPayParams) {
        if (mIsHedeRecordPoint) {
            RecordPointHede.sendPayUI(gameRoleInfo, fsPayParams);
        }
    }

    public static void sendServerUI() {
        if (mIsHedeRecordPoint) {
            if (isFirstIn(mActivity) == true) {
                RecordPointHede.sendServerUI();
            }
        }
    }

    //判断是否程序首次启动
    public static boolean isFirstIn(Activity activity) {
        boolean isFirstIn = false;
        if (mIsFirstInSetTag == false) {
            // A missing isFirstIn key in the private myActivityName preferences defaults to true,
            // so a fresh install counts as first launch.
            SharedPreferences pref = activity.getSharedPreferences("myActivityName", activity.MODE_PRIVATE);
            isFirstIn = pref.getBoolean("isFirstIn", true);

            if (isFirstIn) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("isFirstIn", false);
                // commit writes synchronously, so false is on disk before this returns and the
                // next process start reads it.
                editor.commit();
            }
            // Example: on a fresh install the first call returns true and stores false, every
            // later call in this process returns the cached true, and after a restart the first
            // call reads false.
            mIsFirstIn = isFirstIn;
            mIsFirstInSetTag = true;
        } else {
            isFirstIn = mIsFirstIn;
        }
        return isFirstIn;
    }
}
