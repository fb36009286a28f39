/*
 * Builds a form from the config, the login uid, the pay params and the role. It posts the form on
 * a new background thread and parses the JSON reply into a map, which it hands back on the
 * activity's UI thread. A network error, a non-200 status, a body that is not JSON or a missing
 * code all end as a null map, so the callback cannot tell them apart.
 */
package com.oblelio.fusionsdk.net;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Calls to the fusion API, whose address is fs_api_url in the fusion config.
 */
public class JyApiManager {
    private static final JyApiManager INSTANCE = new JyApiManager();

    public static JyApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the order to the fusion API's /pay/create off the main thread and hands the answer back
     * on it: code and pay_type as Integer, enc_type, fs_bill_no and msg as String, pay_args as
     * JSONObject, or as the encrypted String when enc_type is "AES". The map is null when no
     * answer came.
     */
    public void callPayRequest(final Activity activity, String uid, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo,
                               String payTokens, final ApiPayRequestCallback callback) {
        // LinkedHashMap keeps the put order, so the posted form lists the fields in the order
        // below.
        final Map<String, String> form = new LinkedHashMap<>();
        // Sent as "0" when the config has no fs_app_id.
        form.put("fs_app_id", "" + FusionConfigHelper.getInstance().getFsAppID());
        form.put("uid", uid);
        form.put("goods_id", fsPayParams.getGoodsId());
        form.put("goods_name", fsPayParams.getGoodsName());
        // Java's double text: 6 is sent as "6.0" and 0.1 as "0.1".
        form.put("pay_money", "" + fsPayParams.getPayMoney());
        form.put("cp_ext", fsPayParams.getCpExt());
        form.put("server_id", "" + gameRoleInfo.getServerID());
        form.put("role_id", gameRoleInfo.getRoleID());
        form.put("pay_tokens", payTokens);
        // A missing fs_api_url makes this text start with "null".
        final String url = FusionConfigHelper.getInstance().getFsApiUrl() + "/pay/create";
        // One new thread per call, because Android does not allow network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> returnMap = toMap(post(url, form));
                // The callback runs on the UI thread even when returnMap is null, so callers must
                // handle null there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayRequestCallback(returnMap);
                    }
                });
            }
        }).start();
    }

    private static Map<String, Object> toMap(String body) {
        // A null body means post already failed or got a non-200 status.
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            Map<String, Object> map = new HashMap<>();
            // getInt, not optInt: a reply without a numeric code throws and the whole answer
            // becomes null, while the other keys fall back to "" or 0.
            map.put("code", json.getInt("code"));
            map.put("msg", json.optString("msg"));
            map.put("pay_type", json.optInt("pay_type"));
            map.put("enc_type", json.optString("enc_type"));
            map.put("fs_bill_no", json.optString("fs_bill_no"));
            // With enc_type "AES", pay_args stays as the encrypted text; otherwise it is read as
            // an object, and is null when absent or not an object.
            map.put("pay_args", "AES".equals(json.optString("enc_type")) ? json.optString("pay_args") : json.optJSONObject("pay_args"));
            return map;
        } catch (Exception e) {
            JyLog.e("pay answer is not JSON: " + body, e);
            return null;
        }
    }

    private static String post(String url, Map<String, String> form) {
        try {
            List<NameValuePair> pairs = new ArrayList<>();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // A null value, such as a null uid, is sent as an empty field.
                pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue() == null ? "" : entry.getValue()));
            }
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            DefaultHttpClient client = new DefaultHttpClient();
            // Ten seconds each to connect and between reads; a timeout throws, is caught below,
            // and gives null.
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
            HttpResponse response = client.execute(post);
            // Any status other than 200 drops the body, even when it holds a JSON error.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            JyLog.e("pay request failed: " + url, e);
            return null;
        }
    }
}
