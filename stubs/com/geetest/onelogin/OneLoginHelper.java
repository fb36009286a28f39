// Stand-in for the Geetest one-tap login SDK (a sign-in service, not rebuilt here): the carrier pre-fetch reads the
// SIM (operator and line number) of this device, a pre-fetch stays valid for two minutes and serves
// one token; the auth page is a plain dialog holding the number, the app's views, the login and
// switch buttons and the agreement text. Back cancels (-20301); a token asked after the pre-fetch
// expired fails (-20200).
package com.geetest.onelogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.listener.OneLoginAuthCallback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In this stub the page is always a plain Dialog, whereas the SDK shows its own authorization
 * activity, or a themed dialog when the theme asks for one.
 */
public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private static final long VALID_MS = 120_000;
    private final Map<String, AuthRegisterViewConfig> views = new LinkedHashMap<>();
    private Context context;
    private boolean initSuccess;
    private long preTokenAt = -1;
    private String number = "";
    private Dialog page;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /**
     * The flag is ignored in this stub; the SDK turns its debug logging on or off with it.
     */
    public OneLoginHelper setLogEnable(boolean enable) {
        return this;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        initSuccess = !TextUtils.isEmpty(appId);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public boolean isPreGetTokenResultValidate() {
        return preTokenAt >= 0 && SystemClock.elapsedRealtime() - preTokenAt < VALID_MS;
    }

    private static JSONObject json(Object... keyValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * CM, CU or CT by the SIM's operator code, "" without a SIM.
     */
    private static String operatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
        switch (op) {
            case "46000": case "46002": case "46007": case "46008":
                return "CM";
            case "46001": case "46006": case "46009":
                return "CU";
            case "46003": case "46005": case "46011":
                return "CT";
            default:
                return "";
        }
    }

    public JSONObject getCurrentNetworkInfo(Context context) {
        return json("operatorType", operatorType(context));
    }

    /**
     * This stub ignores appId and timeout and builds the number from the SIM's own line number,
     * whereas the SDK asks the operator's network within the given timeout.
     */
    public void preGetToken(String appId, int timeout, final AbstractOneLoginListener listener) {
        final JSONObject result;
        String line = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (!initSuccess) {
            result = json("status", 500, "metadata", json("error_data", "not initialised"));
        } else if (operatorType(context).isEmpty() || TextUtils.isEmpty(line) || line.length() < 11) {
            result = json("status", 500, "metadata", json("error_data", "no SIM with a number"));
        } else {
            String digits = line.substring(line.length() - 11);
            number = digits.substring(0, 3) + "****" + digits.substring(7);
            preTokenAt = SystemClock.elapsedRealtime();
            result = json("status", 200, "number", number, "operator", operatorType(context));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
        views.put(id, config);
    }

    public void dismissAuthActivity() {
        if (page != null) {
            Dialog shown = page;
            page = null;
            shown.dismiss();
        }
    }

    public void requestToken(final Activity activity, final OneLoginThemeConfig config, final AbstractOneLoginListener listener) {
        final Dialog dialog = new Dialog(activity);
        listener.actionBeforeAuthDialogShow(dialog);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView numberView = new TextView(activity);
        numberView.setText(number);
        root.addView(numberView);
        for (final AuthRegisterViewConfig viewConfig : views.values()) {
            View view = viewConfig.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (viewConfig.getCustomInterface() != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewConfig.getCustomInterface().onClick(activity);
                    }
                });
            }
            root.addView(view);
        }
        views.clear();
        final boolean[] agreed = {false};
        Button login = new Button(activity);
        login.setText(config.logBtnText);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreed[0] || config.authListener == null) {
                    listener.onResult(token());
                    return;
                }
                config.authListener.onOLAuthListener(activity, new OneLoginAuthCallback() {
                    @Override
                    public void onOLAuthCallback(boolean isAgree) {
                        agreed[0] = isAgree;
                        if (isAgree) {
                            listener.onResult(token());
                        }
                    }
                });
            }
        });
        root.addView(login);
        Button switchButton = new Button(activity);
        switchButton.setText(config.switchText);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwitchButtonClick();
            }
        });
        root.addView(switchButton);
        TextView privacy = new TextView(activity);
        privacy.setText(TextUtils.join(" ", config.privacyTexts));
        root.addView(privacy);
        dialog.setContentView(root);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onBackButtonClick();
                listener.onResult(json("status", 500, "errorCode", -20301, "msg", "user cancelled"));
            }
        });
        page = dialog;
        listener.onAuthDialogCreate(dialog);
        dialog.show();
        listener.actionAfterAuthDialogShow(dialog);
    }

    private JSONObject token() {
        if (!isPreGetTokenResultValidate()) {
            return json("status", 500, "errorCode", -20200, "msg", "pre-fetch expired");
        }
        preTokenAt = -1;
        // The token fields here are random UUIDs made on the device; the SDK's come from the
        // operator and are checked by the app's server.
        return json("status", 200, "process_id", UUID.randomUUID().toString(), "token", UUID.randomUUID().toString(),
                "authcode", UUID.randomUUID().toString());
    }
}
