package m12;

import android.app.Activity;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;

import m12.record.RecordPointMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's calls into the fusion layer, with the game's JSON turned into fusion entities.
 */
public class FusionSdkUtils {
    /**
     * Set once a role report arrives from the game (MarketM1.LP_sendMessageToPlatform).
     */
    public static boolean isInTheGame = false;
    private static Activity sActivity;
    private static GameRoleInfo sLastRole;

    public static void init(Activity activity) {
        sActivity = activity;
        FusionSDK.getInstance().init(activity, new FusionSdkListener(activity));
    }

    public static boolean isUseFusionSdk() {
        return FusionSDK.getInstance().getSdkName() != null;
    }

    /**
     * The privacy answer: a confirm goes on to the adapter's initSDK, a refusal ends the activity.
     */
    public static void onPrivacyConfirm(boolean isConfirm) {
        if (isConfirm) {
            FusionSDK.getInstance().initSDK(sActivity);
        } else {
            sActivity.finish();
        }
    }

    public static void login(String params) {
        FusionSDK.getInstance().login(sActivity, params);
    }

    public static void logout(String params) {
        FusionSDK.getInstance().logout(sActivity);
    }

    /**
     * The game's order JSON holds both the pay fields and the role fields.
     */
    public static void pay(String info) {
        try {
            JSONObject json = new JSONObject(info);
            FsPayParams fsPayParams = new FsPayParams(json);
            GameRoleInfo gameRoleInfo = new GameRoleInfo(json);
            RecordPointMgr.sendPayUI(gameRoleInfo, fsPayParams);
            FusionSDK.getInstance().pay(sActivity, fsPayParams, gameRoleInfo);
        } catch (JSONException e) {
            JyLog.e("pay: not JSON " + info, e);
        }
    }

    /**
     * Reports the role to the channel, and its create-role, enter-game and level-up events to the
     * stats log.
     */
    public static void submitGameRoleInfo(String info) {
        try {
            sLastRole = new GameRoleInfo(new JSONObject(info));
            FusionSDK.getInstance().submitGameRoleInfo(sActivity, sLastRole);
            switch (sLastRole.getDataType()) {
                case 1:
                    RecordPointMgr.sendRoleCreate(sLastRole);
                    break;
                case 2:
                    RecordPointMgr.sendLogin(sLastRole);
                    break;
                case 3:
                    RecordPointMgr.sendLvUp(sLastRole);
                    break;
            }
        } catch (JSONException e) {
            JyLog.e("submitGameRoleInfo: not JSON " + info, e);
        }
    }

    public static String callFunction(String functionName, String functionParams) {
        return FusionSDK.getInstance().callFunction(sActivity, functionName, functionParams);
    }

    /**
     * Sends the logout event of the role in the game before the app exits; true when one was sent.
     */
    public static boolean doSendExit() {
        if (isInTheGame && sLastRole != null) {
            RecordPointMgr.sendLogout(sLastRole);
            return true;
        }
        return false;
    }
}
