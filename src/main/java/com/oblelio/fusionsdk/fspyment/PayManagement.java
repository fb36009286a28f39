/*
 * Starts a fusion payment and routes it to one of two paths. With payCallType 2 the game server
 * has already created the order, so the bill number and pay args in FsPayParams go straight to the
 * active adapter. Otherwise JyApiManager requests the order, and the reply either opens an in-SDK
 * web payment page (pay_type 1) or hands the order to the adapter. Failures are reported through
 * FsListener.onPayFailed. Shared static state: preOrderNo refuses a bill number equal to the one
 * last dispatched, and createManagement sets activityInstance.
 */
package com.oblelio.fusionsdk.fspyment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.define.FusionPlatform;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.Base64Utils;
import com.oblelio.fusionsdk.util.CryptAES;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManagement
{
  /**
   * Values of the API reply's pay_type. The only comparison made is against
   * FUSION_PAY_TYPE_OBLELIO; any other value goes to the adapter.
   */
  public static final int FUSION_PAY_TYPE_3RD_SDK = 3;
  public static final int FUSION_PAY_TYPE_OBLELIO = 1;
  public static final int FUSION_PAY_TYPE_SDK_SELF = 2;
  /**
   * Held Base64-encoded; pay4Oblelio encodes and decodes this one for logging.
   */
  public static String WXNotInstallBase64 ="5pyq5qOA5rWL5Yiw5b6u5L+hLOivt+WFiOWuieijheW+ruS/oS4=";
  public static String WXStartBase64 ="5q2j5Zyo5ZCv5Yqo5b6u5L+h5pSv5LuYLOivt+eojeetiS4=";
  public static String WXPackageNameBase64 ="Y29tLnRlbmNlbnQubW0=";
  /**
   * Bill number of the last order passed to an adapter's pay. An order with the same number is
   * refused with a toast instead of being paid again.
   */
  public static String preOrderNo = "";
  /**
   * Set by createManagement.
   */
  public static Activity activityInstance;

  /**
   * Reports a failure with the fixed first argument 2 plus the given code and message. Without a
   * listener the failure is only logged, and the game is never told.
   */
  private static void afterPaySDKFailed(int code,String message){
    FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
    if(fsListener !=null){
      fsListener.onPayFailed(2,code,message);
    }else{
      JyLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
    }
  }

  /**
   * Returns "" when no adapter is registered, so callers always get a non-null string unless the
   * adapter itself returns null.
   */
  private static String getAdapterPayTokens(){
    String payTokens = "";
    IAdapter adapter = AdapterManager.getAdapter();
    if(adapter!=null){
      payTokens = adapter.getPayTokens();
    }
    return payTokens;
  }
  
  public static void createManagement(Activity actInstance)
  {
    activityInstance = actInstance;
  }
  
  /**
   * Pay tokens are read before the MSDK check. When that check takes over, the method returns
   * without creating any order.
   */
  public static void fusionSdkPay(Activity activity, String uid, FsPayParams fsPayParams,GameRoleInfo gameRoleInfo)
  {
    String payTokens = PayManagement.getAdapterPayTokens();
    if (isCancelAuthorization4MSDK(activity)) {
      return;
    }
    // 2: 由游戏服务器下单
    if (fsPayParams.getPayCallType() == 2) {
      PayManagement.callPayByGameServer(activity, uid, fsPayParams, gameRoleInfo, payTokens);
      return;
    }
    PayManagement.callPayByRequest(activity, uid, fsPayParams, gameRoleInfo, payTokens);
  }
  
  /**
   * Applies only when the configured SDK is MSDK. If the adapter's pay tokens have an empty
   * "pfkey", the adapter's pay runs with a blank order, a blank role and fixed params (need_pay 1,
   * pay_gold 1, zoneid "1"), and true stops this payment. Any exception, for example tokens that
   * are not JSON, is logged and yields false, so the payment continues normally.
   */
  private static boolean isCancelAuthorization4MSDK(Activity activity)
  {
    if (FusionPlatform.SDK_MSDK.equals(FusionConfigHelper.getInstance().getSdkName())) {
      try {
        JSONObject payTokensJson = new JSONObject(getAdapterPayTokens());
        JyLog.e(payTokensJson.toString());
        if (TextUtils.isEmpty(payTokensJson.optString("pfkey"))) {

          JSONObject paramJson = new JSONObject();
          paramJson.put("need_pay", 1);
          paramJson.put("pay_gold", 1);
          paramJson.put("zoneid", "1");

          IAdapter adapter = AdapterManager.getAdapter();
          if (adapter != null) {
            adapter.pay(activity, new FsOrderInfo(), new GameRoleInfo(), paramJson);
          }
          
          // Returns true even when no adapter is registered, so the payment is dropped silently in
          // that case.
          return true;
        }
      } catch (Exception e) {
        JyLog.e(e.getMessage());
      }
    }
    return false;
  }
  
  private static void callPayByGameServer(Activity activity, String uid, FsPayParams fsPayParams,GameRoleInfo gameRoleInfo, String payTokens)
  {
    try
    {
      // The game-server path skips the fusion API. A payArgs string that is not valid JSON is
      // reported as failure code -888301.
      String fsBillNo = fsPayParams.getFsBillNo();
      String payArgsStr = fsPayParams.getJsPayArgs();
      JSONObject payArgsJson = new JSONObject(payArgsStr);
      pay4Adapter(activity, fsBillNo, payArgsJson,fsPayParams,gameRoleInfo);
    }
    catch (JSONException e)
    {
      JyLog.e("fusionSdkPay exception=" + e.getMessage(), e);
      afterPaySDKFailed(-888301, e.getMessage());
    }
  }
  
  private static void callPayByRequest(final Activity activity, String uid, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo, String payTokens)
  {
    JyApiManager.getInstance().callPayRequest(activity, uid, fsPayParams, gameRoleInfo, payTokens, new ApiPayRequestCallback()
    {
      @Override
      public void onPayRequestCallback(Map<String, Object> returnMap)
      {
        // A null reply returns without calling the listener, so the game gets no result.
        if (returnMap == null) {
          return;
        }
        // The reply must carry an Integer "code": 0 continues the order, 1018 checks whether a
        // relogin payment is needed, and anything else fails with the reply's "msg".
        int resCode = (Integer)returnMap.get("code");
        if (resCode == 0)
        {
          int payType = (Integer)returnMap.get("pay_type");
          String encType = (String)returnMap.get("enc_type");
          String fsBillNo = (String)returnMap.get("fs_bill_no");
          String payArgsStr = "";
          // When enc_type is "AES", pay_args is ciphertext that is decrypted to a JSON string;
          // otherwise pay_args must already be a JSONObject.
          if ((!TextUtils.isEmpty(encType)) && (encType.equals("AES"))) {
            payArgsStr = CryptAES.AES_Decrypt("YOUR_PAY_AES_KEY", (String)returnMap.get("pay_args"));
          } else {
            payArgsStr = ((JSONObject)returnMap.get("pay_args")).toString();
          }
          try
          {
            // An empty result, for instance from decryption, is reported with resCode, which is 0
            // on this branch.
            if (TextUtils.isEmpty(payArgsStr))
            {
              JyLog.e("onPayRequestCallback,api error,payArgs is empty");
              PayManagement.afterPaySDKFailed(resCode, "充值API参数不能为空！");
              return;
            }
            JSONObject payArgsJson = new JSONObject(payArgsStr);
            if (payType == FUSION_PAY_TYPE_OBLELIO) {
              PayManagement.pay4Oblelio(activity, fsBillNo, payArgsJson, fsPayParams, gameRoleInfo);
              return;
            }
            PayManagement.pay4Adapter(activity, fsBillNo, payArgsJson, fsPayParams, gameRoleInfo);
          }
          catch (JSONException e)
          {
            // Here too resCode is 0, so a parse failure reaches the listener with code 0 and the
            // exception message.
            JyLog.e("fusionSdkPay exception=" + e.getMessage(), e);
            PayManagement.afterPaySDKFailed(resCode, e.getMessage());
          }
        }
        else if (resCode == 1018)   
        {

                try
                {
                  // For 1018, pay_args must be a JSONObject. With need_relogin equal to 1, the
                  // adapter pays with a new blank order and role and receives the pay args
                  // unchanged; otherwise the reply's msg is reported as a failure.
                  String payArgsStr = ((JSONObject)returnMap.get("pay_args")).toString();
                  
                  JSONObject payArgsJson = new JSONObject(payArgsStr);
                  int msdk_relogin = payArgsJson.optInt("need_relogin");
                  if (msdk_relogin == 1) {
                    IAdapter adapter = AdapterManager.getAdapter();
                    if (adapter != null) {
                      FsOrderInfo fsOrderInfo = new FsOrderInfo();
                      GameRoleInfo emptyRoleInfo = new GameRoleInfo();
                      // Uses the same duplicate guard as pay4Adapter, keyed on the blank order's
                      // bill number. Two consecutive relogin replies whose blank orders share a
                      // bill number therefore get the toast instead of a second pay call.
                      if (fsOrderInfo.getFsBillNo().equals(preOrderNo)) {
                        Toast.makeText(activity, "订单生成有误,请重试..", Toast.LENGTH_LONG).show();
                      } else {
                        preOrderNo = fsOrderInfo.getFsBillNo();
                        adapter.pay(activity, fsOrderInfo, emptyRoleInfo, payArgsJson);
                      }
                    }
                  }
                  else {
                    afterPaySDKFailed(resCode, (String)returnMap.get("msg"));
                  }
                }
                catch (Exception e)
                {
                  // Any exception, including a missing or wrongly typed pay_args, is reported with
                  // code 1018.
                  JyLog.e(e.getMessage());
                  afterPaySDKFailed(resCode, e.getMessage());
                }
        }
        else
        {
          afterPaySDKFailed(resCode, (String)returnMap.get("msg"));
        }
      }
    });
  }
  
  private static void pay4Adapter(Activity activity, String fsBillNo, JSONObject payArgsJson, FsPayParams fsPayParams,GameRoleInfo gameRoleInfo)
  {
	 JyLog.i("pay4Adapter");
    IAdapter adapter = AdapterManager.getAdapter();
    if (adapter != null)
    {
      // optString gives "" when the key is missing, so the order then has an empty notify URL.
      String fsNotifyUrl = payArgsJson.optString("fs_notify_url");
      JyLog.i("fsNotifyUrl=" + fsNotifyUrl);
      JyLog.i("fsBillNo=" + fsBillNo);

      String fs_goods_id = payArgsJson.optString("fs_goods_id");

      String oldGoodsId = fsPayParams.getGoodsId();
      // A non-empty fs_goods_id from the pay args overrides the caller's goods id. For example, a
      // server value "g60" with a caller value "60" yields "g60", and an empty server value keeps
      // "60".
      if(fs_goods_id!=null&&fs_goods_id.length()>0){
        JyLog.i("PayManager fs_goods_id = " + fs_goods_id);
      }else{
        fs_goods_id = oldGoodsId;
      }


      FsOrderInfo fsOrderInfo = new FsOrderInfo(fsPayParams.getPayMoney(), fsPayParams.getGoodsName(), fsPayParams.getGoodsDesc(), fs_goods_id, fsBillNo, fsNotifyUrl);
      fsOrderInfo.setCpExt(fsPayParams.getCpExt());
      fsOrderInfo.setIsSandbox(fsPayParams.getIsSandbox());
      fsOrderInfo.setExchangeGoldRate(fsPayParams.getExchangeGoldRate());
      fsOrderInfo.setGoodsCount(fsPayParams.getGoodsCount());
      fsOrderInfo.setGoodsType(fsPayParams.getGoodsType());
      // preOrderNo changes only when pay is actually called. Paying bill "B1" and then "B1" again
      // shows the toast for the second attempt, while a later "B2" goes through.
      if (fsOrderInfo.getFsBillNo().equals(preOrderNo)) {
        Toast.makeText(activity, "订单生成有误,请重试...", Toast.LENGTH_LONG).show();
      } else {
        preOrderNo = fsOrderInfo.getFsBillNo();
        adapter.pay(activity, fsOrderInfo, gameRoleInfo, payArgsJson);
      }
    }
  }
  
  private static void pay4Oblelio(Activity activity, String fsBillNo, JSONObject payArgsJson, FsPayParams fsPayParams,GameRoleInfo gameRoleInfo) {
    String wxNotInstallBase64_encode = Base64Utils.encodeToString(WXNotInstallBase64);
    String wxNotInstallBase64_decode = Base64Utils.decodeToString(wxNotInstallBase64_encode);
    JyLog.i("str3=" + wxNotInstallBase64_encode);
    JyLog.i("str4=" + wxNotInstallBase64_decode);

    // Only the first entry of the "paydata" array is read, so the reply must contain that array
    // with an object as its first element.
    JSONArray jsonArray = payArgsJson.optJSONArray("paydata");
    JSONObject jsonObject = jsonArray.optJSONObject(0);
    String paytype = jsonObject.optString("paytype", "");
    String fs_order_url = jsonObject.optString("fs_order_url", "");
    String pay_ok_url = jsonObject.optString("pay_ok_url", "");
    String pay_fail_url = jsonObject.optString("pay_fail_url", "");
    // paytype, fs_order_url and pay_ok_url must all be non-empty, while pay_fail_url may be empty.
    // paytype is only checked and is not passed to the page. If any of the three is missing, the
    // toast is shown instead.
    if ((!"".equals(paytype)) && (!"".equals(fs_order_url)) && (!"".equals(pay_ok_url))) {
      Intent intent = new Intent();
      intent.putExtra("fs_order_url", fs_order_url);
      intent.putExtra("pay_ok_url", pay_ok_url);
      intent.putExtra("pay_fail_url", pay_fail_url);

      // The page activity is named by a class-name string, so it must be declared in the app
      // manifest. FLAG_ACTIVITY_NEW_TASK starts it in a new task.
      intent.setClassName(activity, "com.oblelio.fusionsdk.fspyment.KKUUWebviewActivity");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(intent);

      return;
    }
    Toast.makeText(activity, "支付参数错误,请联系客服.", Toast.LENGTH_LONG).show();
  }
}
