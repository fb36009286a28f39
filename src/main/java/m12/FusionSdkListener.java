/*
 * Receives FusionSDK events and routes them back into the game. A successful login builds a JSON
 * payload for LayaPlatformCallback and records the uid on MarketM1. Extension results become
 * JavaScript calls through ConchJNI, and privacy confirmations go to FusionSdkUtils. On logout and
 * exit success, flags kept in FusionSdkUtils decide between rebooting, logging in again, or
 * finishing the activity and exiting the process. Init, login, logout and pay failures are only
 * logged and are not reported to the game.
 */
package m12;

import android.app.Activity;
import android.util.Log;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import eldetia.game.Market.MarketM1;
import eldetia.game.PlatformInterface.LayaPlatformCallback;
import eldetia.game.PlatformInterface.LayaPlatformGlue;
import eldetia.game.browser.ConchJNI;

import m12.record.RecordPointMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionSdkListener implements FsListener
{
    /**
     * Activity passed at construction; it is finished on exit and handed to RecordPointMgr when
     * init succeeds.
     */
    private Activity _activity;

    public FusionSdkListener(Activity activity)
    {
        _activity = activity;
    }

    private void showErrTip(final String title)
    {
        JyLog.e(title);
        if (_activity != null && _activity.isFinishing())
        {
        }
    }

    private void showErrTip(final String title, final int type, final int errCode,
            final String errMsg)
    {
        // Builds one message of the form title：type=<desc>,errCode=<n>,errMsg=<msg>, with the type
        // turned into text by FusionErrType.
        showErrTip(title + "：type=" + FusionErrType.getErrorDesc(type) + ",errCode=" + errCode
                + ",errMsg=" + errMsg);
    }

    private void showTip(final String title)
    {
    }

    public boolean isInitSucc()
    {
        return FusionSDK.getInstance().isSdkInitSucc();
    }

    @Override
    public void onCallFunctionResult(String action, Map<String, Object> params)
    {
        if(action.equalsIgnoreCase("CHECK_PRIVACY")){
            // isConfirm arrives as the string "true" or "false". Any other value, including
            // "TRUE", counts as not confirmed, and a missing key throws NullPointerException.
            boolean isPrivacyPolicyConfirm =( ((String)params.get("isConfirm")).equals("true"));
            FusionSdkUtils.onPrivacyConfirm(isPrivacyPolicyConfirm);
        }


    }

    @Override
    public void onExitSuccess()
    {
        // When doSendExit is true, finish and System.exit run after a 500 ms delay on a new
        // thread. Otherwise they run at once on the calling thread.
        if (FusionSdkUtils.doSendExit()){
            new Thread(new Runnable()
            {
                public void run() {
                    try {
                        Thread.sleep(500);
                        _activity.finish();
                        System.exit(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else{
            _activity.finish();
            System.exit(0);
        }

    }

    @Override
    public void onExtendResult(final int code, final String data)
    {
    }

    @Override
    public void onExtendResult(String type, String params) {
        JyLog.i("----------------FusionSdkListener onExtendResult type = " + type + ", params = " + params);
        // onBack events are ignored. Every other type must carry a params JSON with extend_type,
        // and unknown extend_type values do nothing.
        if (!type.equalsIgnoreCase("onBack")) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(params);

                String extendType = obj.getString("extend_type");

                if (extendType.equals("showRewardVideoAdv")) {
                    ConchJNI.RunJS("com.managers.SdkManager.onRewardVideoAdFinish()");
                } else if (extendType.equals("getSdkChannelId")) {
                    // channelId is inserted without quotes, so JS evaluates it as a literal, e.g.
                    // 1001 becomes onSdkChannelIdCallBack(1001).
                    ConchJNI.RunJS("com.managers.SdkManager.onSdkChannelIdCallBack(" + obj.getString("channelId") + ")");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInitFailed(final int type, final int errCode, final String errMsg)
    {
        showErrTip("调用Init函数失败", type, errCode, errMsg);
        
    }

    @Override
    public void onInitSuccess()
    {
        Log.e("FUSION LOG", "onInitSuccess");
        //----------统计激活事件----------
        RecordPointMgr.sendActive(_activity);
    }

    @Override
    public void onLoginFailed(final String platformName, final int type, final int errCode,
            final String errMsg)
    {
        Log.e("FUSION LOG", "登录失败, type=" + type + ",errCode=" + errCode + ",errMsg=" + errMsg);
    }

    @Override
    public void onLoginSuccess(final String platformName, final LoginUserInfo loginUserInfo) {
        try {
            boolean isCardVerify = FusionSDK.getInstance().getIsCardVerify();
            int cardVerifyAge = FusionSDK.getInstance().getCardVerifyAge();
            String marketName = LayaPlatformGlue.GetInstance().getMarketName();
            JSONObject obj = new JSONObject();

            // The payload holds the platform credentials, result 0, the market name and the
            // current time in ms. is_card_verify is sent as the string "true"/"false", while
            // card_verify_age is a number.
            obj.put("account_name", loginUserInfo.getLoginAccount());
            obj.put("platform_token", loginUserInfo.getToken());
            obj.put("platform_time", loginUserInfo.getPlatformTime());
            obj.put("platform_uid", loginUserInfo.getPlatformUid());
            obj.put("result", 0);
            obj.put("marketName",marketName);
            obj.put("timeStamp", System.currentTimeMillis());
            obj.put("is_card_verify",""+isCardVerify);
            obj.put("card_verify_age", cardVerifyAge);
            ((MarketM1) LayaPlatformGlue.GetInstance().getPlatform()).mUserId = loginUserInfo.getPlatformUid();
            LayaPlatformCallback.GetInstance().LP_LoginCallback(obj.toString());

        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    
    @Override
    public void onLogoutFailed(final int type, final int errCode, final String errMsg)
    {
        showErrTip("调用Logout函数失败", type, errCode, errMsg);
        
    }

    @Override
    public void onLogoutSuccess()
    {

        // Once role info has been submitted, logout reboots the whole app. Before that, it simply
        // reopens the SDK login with an empty argument.
        if (FusionSdkUtils.isInTheGame){
            GameUtils.rebootApp();
        }else{

            FusionSdkUtils.login("");


        }


    }

    @Override
    public void onPayFailed(final int type, final int errCode, final String errMsg)
    {
        // The three values are joined without separators, e.g. type 1 and errCode 2 log as "12"
        // followed by the message.
        Log.e("FUSION LOG", "订单支付失败 "+ type + errCode + errMsg);
    }

    @Override
    public void onPaySuccess()
    {
    }
}
