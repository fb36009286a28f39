/*
 * Connects the fusion layer to the channel SDK by forwarding calls (initialization, login,
 * payment, role reports, named extension functions and activity lifecycle events) to the TwAPI and
 * TwAdvApi singletons. Results come back through the TwSDKCallBack registered in initSDK and are
 * passed on to the base class's afterInitSDK, afterLoginSDK, afterLogoutSDK and afterExtendSDK.
 * The userID field is state shared across calls: onLoginResult writes it, and pay and
 * submitExtendData read it, so anything sent before the first login carries 0. initSDK must run
 * first, because the channel SDK is only initialized once the user accepts the agreement dialog.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.eltator.adv.OnShowRewardVideoAdvListener;
import com.eltator.adv.Reward;
import com.eltator.adv.TwAdvApi;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKAgreementCallBack;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the fusion layer to the eltator channel SDK. It keeps the channel user id from the last
 * login so that role reports and payments can carry it.
 */
public class SDKtanwanAdapter extends BaseAdapter {
    /**
     * Channel user id from the latest onLoginResult. It is 0 until the first login, and
     * onLogoutResult leaves it unchanged, so a role report or payment after logout still carries
     * the previous user's id.
     */
    private int userID;
    /**
     * Empty override, so float-view requests from the fusion layer have no effect on this channel.
     */
    @Override
    public void showFloatView(Activity activity,boolean isShow){
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        int dataType = gameRoleInfo.getDataType();
        // 融合SDK的数据类型映射为渠道SDK的数据类型
        switch(dataType) {
            // Fusion data types 0,1,2,3,4 map to channel types 1,2,4,3,5; for example fusion type
            // 2 is sent as channel type 4. Any other value matches no case, and nothing is
            // submitted.
            case 0:
                submitExtendData(gameRoleInfo,1);
                break;
            case 1:
                submitExtendData(gameRoleInfo,2);
                break;
            case 2:
                submitExtendData(gameRoleInfo,4);
                break;
            case 3:
                submitExtendData(gameRoleInfo,3);
                break;
            case 4:
                submitExtendData(gameRoleInfo,5);
                break;
        }
    }
    /**
     * Dispatches on functionName: "showRewardVideoAdv", "deleteAccount", "showAgreementDialog" and
     * "getSdkChannelId". Any other name does nothing. It always returns "", so results reach the
     * game only through afterExtendSDK. functionName must be non-null because equals is called on
     * it.
     */
    @Override
    public String callFunction(Activity activity,String functionName, String functionParams) {
        //调用广告渠道的广告
        if(functionName.equals("showRewardVideoAdv")){
            // functionParams must be a JSON object. Malformed text throws JSONException, which is
            // only printed, so no ad is shown and no reply is sent. A missing taskid becomes an
            // empty string.
            try {
                JSONObject jsonObject = new JSONObject(functionParams);
                String taskid = jsonObject.optString("taskid","");
                TwAdvApi.getInstance().showRewardVideoAdv(activity, taskid, new OnShowRewardVideoAdvListener() {

                    /**
                     * 广告开始播放
                     */
                    @Override
                    public void onStart() {
                        JyLog.i("--------eltator----广告播放");
                    }

                    /**
                     * 广告关闭
                     */
                    @Override
                    public void onClose() {
                        JyLog.i("--------eltator----广告关闭");
                    }

                    /**
                     * code 错误码
                     * message 错误信息
                     */
                    @Override
                    public void onFail(int code, String message) {
                    }

                    /**
                     * 是否有发放奖励 true 有奖励
                     */
                    @Override
                    public void onArrived(Reward reward) {
                        // Only a reward whose isSuccess is true produces a reply. onFail and
                        // unsuccessful rewards only log or do nothing, so the game hears nothing
                        // back in those cases.
                        if (reward.isSuccess()){
                            JyLog.i("--------eltator----发放奖励 "+reward.getTaskId());
                            // 接收返回的奖励信息
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("extend_type","showRewardVideoAdv");
                                jsonObject.put("taskid",reward.getTaskId());
                                jsonObject.put("name",reward.getName());
                                jsonObject.put("amount",reward.getAmount());
                                SDKtanwanAdapter.this.afterExtendSDK("showRewardVideoAdv",jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(functionName.equals("deleteAccount")){
            // onDeleteAccountResult in initSDK is empty, so the outcome of the deletion is not
            // passed back to the game.
            TwAPI.getInstance().deleteAccount(activity);
        }else if(functionName.equals("showAgreementDialog")){
            TwAPI.getInstance().showAgreementDialog();
        }else if(functionName.equals("getSdkChannelId")){
            try {
                // Read from the manifest meta-data key ELTATOR_GAME_CHANNEL_ID. The reply is sent
                // before callFunction returns.
                Integer channelID = JyUtil.getMetaDataInt(activity,"ELTATOR_GAME_CHANNEL_ID");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("extend_type","getSdkChannelId");
                jsonObject.put("channelId",channelID);
                SDKtanwanAdapter.this.afterExtendSDK("getSdkChannelId",jsonObject.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public boolean isShowExitDialog() {
        return true;
    }

    @Override
    public boolean isCheckPrivacy() {
        return false;
    }

    @Override
    public void initSDK(final Activity activity) {
        // The order is agreement dialog, then onAccept, then ad module init, then channel SDK
        // init. If the user never accepts, onAccept never runs and afterInitSDK is never reached.
        TwAPI.getInstance().showAgreement(activity, new TwSDKAgreementCallBack() {
            @Override
            public void onAccept() {
                //用户同意后再初始化

                //调用广告渠道的广告
                TwAdvApi.getInstance().onMainActivityInit(activity);
                //初始化SDK
                TwAPI.getInstance().initSDK(activity, null, new TwSDKCallBack() {
                    //初始化回调
                    @Override
                    public void onInitResult(int code) {
                        JyLog.i("--------eltator----init success");
                        // Called for every code passed to onInitResult, so the fusion layer sees
                        // initialization as done even for a non-zero code; the log line says
                        // success in every case.
                        afterInitSDK();
                    }
                    //登录回调
                    @Override
                    public void onLoginResult(TwUser user) {
                        // userID is stored before afterLoginSDK so that pay and submitExtendData,
                        // triggered by the game after login, already see the new id. The account
                        // id and the "userid" entry are the same value, and "time" is milliseconds
                        // since the epoch, written as a string.
                        userID = user.getUserID();
                        JyLog.i("--------eltator----time : "+System.currentTimeMillis());
                        JyLog.i("--------eltator----userid : "+user.getUserID());
                        HashMap<String, String> loginParams= new HashMap<String, String>();
                        loginParams.put("userid",""+user.getUserID());
                        loginParams.put("token",user.getToken());
                        loginParams.put("time",""+System.currentTimeMillis());
                        afterLoginSDK(new ApiLoginAccount(""+SDKtanwanAdapter.this.userID,loginParams));
                    }
                    //支付回调
                    @Override
                    public void onPayResult(int code) {
                        // Only codes 10, 11 and 33 are logged and any other code is ignored.
                        // Nothing is forwarded to the fusion layer from here, so the payment
                        // outcome is not reported through this adapter.
                        switch (code) {
                            case 10:    // 支付成功
                                JyLog.i("--------eltator----pay success");
                                break;
                            case 11:    // 支付失败
                                JyLog.i("--------eltator----pay fail");
                                break;
                            case 33:    // 支付取消
                                JyLog.i("--------eltator----pay cancel");
                                break;
                        }
                    }
                    //退出游戏回调
                    @Override
                    public void onExitResult(boolean isExit) {
                        // The default exit dialog is shown whatever isExit holds.
                        JyUtil.showDefaultExitDialog(activity);
                    }
                    //登出回调
                    @Override
                    public void onLogoutResult(int code) {
                        JyLog.i("--------eltator---- onLogoutResult");
                        afterLogoutSDK();
                    }
                    //注销账号回调
                    @Override
                    public void onDeleteAccountResult(boolean isDelete) {}
                    //通用扩展回调
                    @Override
                    public void onExtension(ExtensionBean extensionBean) {
                    }
                });
            }
        });

    }

    @Override
    public void login(final Activity activity,String loginType) {
        // loginType is ignored; every login goes through the channel's own login UI, and the
        // result arrives in onLoginResult.
        TwAPI.getInstance().login(activity);
    }

    @Override
    public void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jsPayArgs) {
        // userID comes from the latest login, so pay should only be called after onLoginResult has
        // run.
        TWPayParams twPayParams = new TWPayParams();
        twPayParams.setUserId(""+userID);
        // The coin count is the constant 100, independent of payMoney or the goods.
        twPayParams.setCoinNum(100);
        twPayParams.setExtension(fsOrderInfo.getFsBillNo());
        // payMoney is narrowed to float, which keeps about seven significant digits.
        twPayParams.setPrice((float) fsOrderInfo.getPayMoney());
        twPayParams.setProductId(fsOrderInfo.getGoodsId());
        twPayParams.setProductName(fsOrderInfo.getGoodsName());
        twPayParams.setProductDesc(fsOrderInfo.getGoodsDesc());

        twPayParams.setRoleId(gameRoleInfo.getRoleID());
        twPayParams.setRoleLevel(gameRoleInfo.getRoleLevel());
        twPayParams.setRoleName(gameRoleInfo.getRoleName());
        twPayParams.setServerId(""+gameRoleInfo.getServerID());
        twPayParams.setServerName(gameRoleInfo.getServerName());
        // The fusion bill number is sent twice, as the extension and as the order id, so the
        // channel's notifications can be matched to the fusion order by either field.
        twPayParams.setOrderID(""+fsOrderInfo.getFsBillNo());
        twPayParams.setVip(""+gameRoleInfo.getVipLevel());
        TwAPI.getInstance().payV2(activity,twPayParams);
    }

    @Override
    public void logout(Activity activity) {
        TwAPI.getInstance().logout(activity);
    }

    @Override
    public void exit(final Activity activity) {
        TwAPI.getInstance().exit(activity);
    }
    /**
     * Every lifecycle override below calls super first and then the matching TwAPI method, so
     * base-class handling always happens before the channel SDK sees the event.
     */
    @Override
    public void onPause(final Activity activity){
        super.onPause(activity);
        TwAPI.getInstance().onPause();
    }
    @Override
    public void onResume(final Activity activity){
        super.onResume(activity);
        TwAPI.getInstance().onResume();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent){
        super.onActivityResult(activity, requestCode, resultCode, intent);
        TwAPI.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TwAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TwAPI.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        TwAPI.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TwAPI.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        TwAPI.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        TwAPI.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        TwAPI.getInstance().onDestroy();
    }

    /**
     * Instead of forwarding onCreate, this sets the channel SDK's screen orientation to the
     * constant 2.
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        //设置屏幕方向
        TwAPI.getInstance().setScreenOrientation(2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TwAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TwAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds one TWUserExtraData from the role info plus the mapped channel type, filling fields
     * the fusion role lacks with fixed values. It is sent with the inherited _appActivity rather
     * than the activity passed to submitGameRoleInfo.
     */
    private void submitExtendData(GameRoleInfo gameRoleInfo, int dataType) {
        TWUserExtraData twUserExtraData = new TWUserExtraData();
        twUserExtraData.setDataType(dataType);
        twUserExtraData.setEventType("");
        twUserExtraData.setAdditionalParameters("");
        twUserExtraData.setUserID(userID);
        twUserExtraData.setServerPlatform(""+gameRoleInfo.getServerID());
        // The fusion server id is sent both as the server platform and as the server id.
        twUserExtraData.setServerID(""+gameRoleInfo.getServerID());
        twUserExtraData.setServerName(gameRoleInfo.getServerName());
        twUserExtraData.setRoleName(gameRoleInfo.getRoleName());
        twUserExtraData.setRoleLevel(""+gameRoleInfo.getRoleLevel());
        twUserExtraData.setRoleID(gameRoleInfo.getRoleID());
        twUserExtraData.setMoneyNum(""+gameRoleInfo.getCoinNum());
        twUserExtraData.setRoleCreateTime(gameRoleInfo.getCreateRoleTime());
        //角色所属帮派，没有时传null
        if(gameRoleInfo.getFamilyId().equals("0")){
            twUserExtraData.setGuildId(null);
            twUserExtraData.setGuildName(null);
        }else {
            twUserExtraData.setGuildId(gameRoleInfo.getFamilyId());
            twUserExtraData.setGuildName(gameRoleInfo.getFamilyName());
        }
        //帮派等级
        twUserExtraData.setGuildLevel("0");
        //帮派帮主
        twUserExtraData.setGuildLeader(null);
        //战力
        twUserExtraData.setPower(Long.valueOf(gameRoleInfo.getRolePower()));
        //职业id
        twUserExtraData.setProfessionid(0);
        //职业
        twUserExtraData.setProfession("无");
        //性别
        twUserExtraData.setRoleGender(1);
        // The profession role fields are fixed placeholders, like the profession fields above.
        twUserExtraData.setProfessionroleid(0);
        twUserExtraData.setProfessionrolename("无");
        //vip等级
        twUserExtraData.setVip(gameRoleInfo.getVipLevel());
        //玩家身份等级
        twUserExtraData.setRoleGradeDesc(""+gameRoleInfo.getRoleLevel());
        //玩家身份等级变化的时间
        twUserExtraData.setRoleGradeUTime(gameRoleInfo.getLevelupTime());
        //游戏币余额
        twUserExtraData.setBalance("无");
        //充值总金额
        twUserExtraData.setTotalPayAmount("0");
        //累计在线时长
        twUserExtraData.setTotalOnlineTime(0L);
        // Sent with the base class's activity field, so that field must be set before the first
        // role report.
        TwAPI.getInstance().submitExtendData(_appActivity, twUserExtraData);
    }

}
