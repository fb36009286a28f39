/*
 * Configures and launches a one-tap phone-number login through the OneLogin SDK, reporting results
 * and user actions to one AbstractTwOneLoginListener. The order of calls is init, then
 * preGetToken, then requestToken. requestToken checks that the SDK is initialised and that the
 * pre-fetched number is still valid, then builds one of two dialog themes depending on
 * TwConnectSDK.isUseXGameSDK(). Each theme registers extra views with the SDK, builds a consent
 * dialog that has to be accepted before authorisation continues, and forwards token results and
 * numbered operation events to the listener.
 */
package com.eltator.onelogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.listener.CustomInterface;
import com.geetest.onelogin.listener.OneLoginAuthCallback;
import com.geetest.onelogin.listener.OneLoginAuthListener;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.internal.user.TwVerifyAgreementLoginDialog;
import com.eltator.gamesdk.net.model.InitBean;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.onelogin.AbstractOneLoginHelper;
import com.eltator.gamesdk.onelogin.AbstractTwOneLoginListener;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.LogUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton whose fields keep the listener, the app id, agreement URLs and UI
 * switches between calls, so values set on one call carry over to later ones.
 */
public class TwOneLoginHelper extends AbstractOneLoginHelper {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile TwOneLoginHelper sOneLoginHelper = null;
    /**
     * Receives every callback; each use is null-checked, so events before
     * setAbstractTwOneLoginListener are dropped.
     */
    private AbstractTwOneLoginListener mAbstractTwOneLoginListener;
    /**
     * Created only in init; requestToken and both theme builders read it without a null check, so
     * init must run first.
     */
    private OneLoginLogic mOneloginLogic;
    /**
     * Set by init and passed to every preGetToken call.
     */
    private String mAppid;
    /**
     * Cached on the first xGameStyleRequestToken call and reloaded only while either one is empty.
     */
    private String mUserAgreeUrl, mPrivateAgreeUrl;
    /**
     * Read from the stored init data in xGameStyleRequestToken; a value of 1 adds the matching
     * icon in initThirdLoginView. Both stay 0 until loaded, which leaves those icons out.
     */
    private int mIsHiddenWeChat, mIsHiddenDouyin;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static TwOneLoginHelper getInstance() {
        if ( sOneLoginHelper == null ) {
            synchronized ( TwOneLoginHelper.class ) {
                if ( sOneLoginHelper == null ) {
                    sOneLoginHelper = new TwOneLoginHelper();
                }
            }
        }
        return sOneLoginHelper;
    }

    @Override
    public void setAbstractTwOneLoginListener(AbstractTwOneLoginListener listener) {
        this.mAbstractTwOneLoginListener = listener;
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context, String appid) {
        LogUtil.e("init onelogin appid = " + appid);
        // Enables SDK logging and initialises the SDK with the app id before a fresh OneLoginLogic
        // replaces any earlier one.
        OneLoginHelper.with().setLogEnable(true).init(context, appid);
        this.mAppid = appid;
        mOneloginLogic = new OneLoginLogic();
    }


    /**
     * Converts dp to px and rounds to the nearest pixel; for example, 16dp at density 3 gives 16 *
     * 3 + 0.5 = 48.5, which truncates to 48.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * This rounds to the nearest dp. For example, 990px at density 2.75 gives 360.
     */
    public int px2dpi(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Registers the custom views for the default theme: an optional back icon and a block holding
     * the account-login and register buttons. heightRadio scales the top offsets to the dialog
     * height.
     */
    private void initCustomView(final Activity activity, float heightRadio, final boolean isHiddenRegister, final boolean isShowBack) {
        // The back icon is registered only when isShowBack is true; clicking it closes the auth
        // screen and reports operation event 4.
        if ( isShowBack ) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(TwUtils.addRInfo(activity, "mipmap", "back"));
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(dip2px(activity, 16), dip2px(activity, 16));
            // Margins scale with heightRadio and then go through dip2px; at heightRadio 0.84 and
            // density 3, 20 * 0.84 = 16.8dp becomes 50px.
            imageParams.setMargins(dip2px(activity, 20 * heightRadio), dip2px(activity, 20 * heightRadio), 0, 0);
            imageView.setLayoutParams(imageParams);

            AuthRegisterViewConfig registerViewConfigLogo = new AuthRegisterViewConfig.Builder().setView(imageView).setRootViewId(0).setCustomInterface(new CustomInterface() {
                @Override
                public void onClick(Context context) {
                    OneLoginHelper.with().dismissAuthActivity();
                    if ( mAbstractTwOneLoginListener != null ) {
                        mAbstractTwOneLoginListener.onOperationEvent(4);
                    }
                }
            }).build();
            // Registered under the key "viewLogo"; registering another view under the same key in
            // a later call goes through the same SDK method again.
            OneLoginHelper.with().addOneLoginRegisterViewConfig("viewLogo", registerViewConfigLogo);
        }

        // Resources are looked up by name through TwUtils.addRInfo rather than through R
        // constants, so the layout and the ids used below must exist under exactly these names.
        int customLayoutId = TwUtils.addRInfo(activity, "layout", "eltator_dialog_one_key_custom");

        // Inflated with a null parent, so the layout params are set by hand on the next lines.
        RelativeLayout relativeLayoutCustomView = (RelativeLayout) activity.getLayoutInflater().inflate(customLayoutId, null);
        RelativeLayout.LayoutParams layoutParamsOther = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the block 225dp scaled by heightRadio below the top; at heightRadio 0.84 that is
        // 189dp.
        layoutParamsOther.setMargins(0, dip2px(activity, 225 * heightRadio), 0, 0);
        layoutParamsOther.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutCustomView.setLayoutParams(layoutParamsOther);

        // Hides both the register button and the divider so that no separator is left behind when
        // register is unavailable.
        if ( isHiddenRegister ) {
            relativeLayoutCustomView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_one_register")).setVisibility(View.GONE);
            relativeLayoutCustomView.findViewById(TwUtils.addRInfo(activity, "id", "center_line")).setVisibility(View.GONE);
        }

        // Account login closes the auth screen and reports event 1.
        relativeLayoutCustomView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_account_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneLoginHelper.with().dismissAuthActivity();
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onOperationEvent(1);
                }
            }
        });

        // The click listener is attached even when the button is hidden; it closes the auth screen
        // and reports event 2.
        relativeLayoutCustomView.findViewById(TwUtils.addRInfo(activity, "id", "eltator_one_register")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneLoginHelper.with().dismissAuthActivity();
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onOperationEvent(2);
                }

            }
        });

        // The inflated block is registered under "orderLogin" so the SDK adds it to the auth
        // screen.
        AuthRegisterViewConfig authRegisterViewConfigOrderLogin = new AuthRegisterViewConfig.Builder().setView(relativeLayoutCustomView).setRootViewId(0).build();
        OneLoginHelper.with().addOneLoginRegisterViewConfig("orderLogin", authRegisterViewConfigOrderLogin);

    }

    @Override
    public void preGetToken() {
        // Plain pre-fetch, passing false so the success callback does not tell the caller to
        // continue with requestToken.
        preGetToken(false);
    }

    @Override
    public void preGetToken(boolean isRequestToken) {

        // Pre-fetches the phone number with a 5000 ms timeout. isRequestToken is only passed
        // through to the listener so the caller knows whether this fetch came from an expired
        // requestToken.
        OneLoginHelper.with().preGetToken(mAppid, 5000, new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                Log.e("gamesdk", "预取号 = " + jsonObject.toString());
                int status = jsonObject.optInt("status");
                // Status 200 means success; the masked number from "number" goes to
                // onPreGetTokenSuccess.
                if ( status == 200 ) {
                    String phone = jsonObject.optString("number");
                    if ( mAbstractTwOneLoginListener != null ) {
                        mAbstractTwOneLoginListener.onPreGetTokenSuccess(phone, isRequestToken);
                    }
                } else {
                    if ( mAbstractTwOneLoginListener != null ) {
                        // On failure the status is reported along with the "error_data" string
                        // read from the "metadata" object.
                        mAbstractTwOneLoginListener.onPreGetTokenFail(status, jsonObject.optJSONObject("metadata").optString("error_data"));
                    }
                }
            }
        });
    }

    @Override
    public void requestToken(Activity activity, boolean isHiddenRegister) {
        // Convenience overload that supplies a fixed agreement address and never shows the back
        // icon.
        requestToken(activity, "http://www.gamesdk.example/app/xieyi.html", isHiddenRegister, false);
    }

    @Override
    public void requestToken(final Activity activity, String xieyi, final boolean isHiddenRegister, final boolean isShowBack) {
        // Fails with code -1 when the SDK is not initialised, and the listener gets no other
        // callback for this call.
        if ( !OneLoginHelper.with().isInitSuccess() ) {
            if ( mAbstractTwOneLoginListener != null ) {
                mAbstractTwOneLoginListener.onRequestTokenFail(-1, "初始化失败");
            }
            return;
        }
        // When the pre-fetched result is no longer valid, it reports -2 and pre-fetches again with
        // isRequestToken true, so the caller can retry from onPreGetTokenSuccess.
        if ( !OneLoginHelper.with().isPreGetTokenResultValidate() ) {
            if ( mAbstractTwOneLoginListener != null ) {
                mAbstractTwOneLoginListener.onRequestTokenFail(-2, "预取号已过期");
            }
            preGetToken(true);
            return;
        }

        // Agreement names and URLs have to be loaded before either theme builder reads them from
        // mOneloginLogic.
        mOneloginLogic.initAgreement(activity);

        // Any Throwable thrown while building or launching either theme is caught and printed, so
        // the listener gets no failure callback in that case.
        try {
            if ( TwConnectSDK.getInstance().isUseXGameSDK() ) {
                xGameStyleRequestToken(activity, xieyi);
            } else {
                defaultSDKRequestToken(activity, xieyi, isHiddenRegister, isShowBack);
            }
        } catch ( Throwable e ) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the default theme. The dialog is sized from the screen and every scaled position is
     * derived from a design canvas of 290 by 300 dp.
     */
    private void defaultSDKRequestToken(final Activity activity, String xieyi, final boolean isHiddenRegister, boolean isShowBack) {
        float oldWidth = 290, oldHeight = 300;
        int dialogWidth, dialogHeight;

        // In portrait the width is used and in landscape the height. At a width of 1080px and
        // density 3, the dialog is 1080 * 0.9 / 3 = 324dp wide and 1080 * 0.7 / 3 = 252dp tall.
        if ( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            dialogWidth = px2dpi(activity, (float) (dm.widthPixels * 0.9));
            dialogHeight = px2dpi(activity, (float) (dm.widthPixels * 0.7));
        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            dialogWidth = px2dpi(activity, (float) (dm.heightPixels * 0.9));
            dialogHeight = px2dpi(activity, (float) (dm.heightPixels * 0.7));
        }

        // The theme config is given dp values. Each dimen is read in px, cast to int, and
        // converted back through px2dpi. For example, a 32dp dimen at density 3 reads as 96px and
        // comes back as 32.
        int winTitleLayoutHeight = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_70")));

        int numberSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_32")));

        int sloganSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_12")));

        int logoWidth = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_135")));

        int logoHeight = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_42")));

        int buttonTextSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_16")));

        int logoTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_20")));

        int checkBoxSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_14")));

        int agreementSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_13")));

        int checkBoxTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_3")));

        int numberTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_80")));

        int sloganTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_120")));

        int switchTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_90")));

        int switchLeft = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_275")));

        // Ratios against the design canvas; in the example, widthRadio = 324 / 290 ≈ 1.117 and
        // heightRadio = 252 / 300 = 0.84.
        float widthRadio = dialogWidth / oldWidth;
        float heightRadio = dialogHeight / oldHeight;

        LogUtil.e("一键登录弹窗 dialogWidth = " + dialogWidth + " dialogHeight = " + dialogHeight + "widthRadio = " + widthRadio + "  heightRadio = " + heightRadio);

        // Registers the custom views before the theme is built and passed to requestToken, so they
        // are in place when the auth screen is created.
        initCustomView(activity, heightRadio, isHiddenRegister, isShowBack);
        // Builds the clause string array: one leading phrase, four entries per agreement (name,
        // URL, an empty string and a joining word), then three empty strings. With two agreements
        // that gives 1 + 8 + 3 = 12 entries.
        List<String> xieyiData = new ArrayList<>();
        xieyiData.add("阅读并同意");
        // The names and URLs lists are read by the same index, so getAgreeUrl must hold at least
        // as many entries as getAgreementName.
        for ( int i = 0; i < mOneloginLogic.getAgreementName().size(); i++ ) {
            xieyiData.add(mOneloginLogic.getAgreementName().get(i));
            xieyiData.add(mOneloginLogic.getAgreeUrl().get(i));
            xieyiData.add("");
            xieyiData.add("和");
        }
        xieyiData.add("");
        xieyiData.add("");
        xieyiData.add("");


        // In the example, the login button is (int)(230 * 1.117) = 256 wide, (int)(45 * 0.84) = 37
        // tall and offset (int)(165 * 0.84) = 138. The privacy area is dialogWidth - logoTop = 324
        // - 20 = 304 wide at offset (int)(256 * 0.84) = 215.
        OneLoginThemeConfig config = new OneLoginThemeConfig.Builder()
                .setDialogTheme(true, dialogWidth, dialogHeight, 0, 0, false, false)
                .setAuthBGImgPath("eltator_one_login_bg")   //背景图
                .setAuthNavLayout(Color.parseColor("#00000000"), winTitleLayoutHeight, true, true)
                .setLogoImgView("eltator_login_logo", logoWidth, logoHeight, false, logoTop, 0, 0)
                .setNumberView(Color.parseColor("#333333"), numberSize, numberTop, 0, 0)  //号码栏自定义 字体颜色、字体大小、偏移位置
                .setSloganView(Color.parseColor("#D2D2D2"), sloganSize, sloganTop, 0, 0)
                .setLogBtnLayout("eltator_onelogin_shape_all_round", "eltator_onelogin_shape_all_round", (int) (230.0f * widthRadio), (int) (45.0f * heightRadio), (int) (165 * heightRadio), 0, 0) //背景图片选择器   登录按钮   宽 高  位置偏移量
                .setLogBtnTextView("本机号码登录", Color.parseColor("#010101"), buttonTextSize)
                .setSwitchView("换号", Color.parseColor("#FFA201"), buttonTextSize, false, switchTop, 0, switchLeft)  //添加为其他登录按钮
                .setPrivacyLayout(dialogWidth - logoTop
                        , (int) (256.0f * heightRadio)
                        , 0, 0, true)
                .setPrivacyCheckBox("eltator_checkbox_gray_false_2", "eltator_checkbox_gray_true_2", false, checkBoxSize, checkBoxSize, -checkBoxTop)
                .setPrivacyClauseView(Color.parseColor("#CCCCCC"), Color.parseColor("#FFA444"), agreementSize)
                .setPrivacyClauseTextStrings(xieyiData.toArray(new String[0]))
                .setOneLoginAuthListener(new OneLoginAuthListener() {
                    @Override
                    public void onOLAuthListener(Context context, OneLoginAuthCallback oneLoginAuthCallback) {
                        // Called by the SDK when the user tries to log in before consenting. The
                        // operator type from the current network chooses which extra agreement is
                        // added to the prompt.
                        JSONObject netWorkObject = OneLoginHelper.with().getCurrentNetworkInfo(activity);
                        OneLoginLogic.AgreementInfo agreementInfo = mOneloginLogic.getOneLoginAgreementInfo(netWorkObject.optString("operatorType"));

                        // Copies the lists so that appending the operator agreement does not
                        // change the lists held by mOneloginLogic.
                        List<String> keywords = new ArrayList<>(mOneloginLogic.getAgreementName());
                        List<String> urls = new ArrayList<>(mOneloginLogic.getAgreeUrl());
                        keywords.add(agreementInfo.getAgreementName());
                        urls.add(agreementInfo.getUrl());
                        // The dialog cannot be cancelled, and only its agree button is given a
                        // listener, so authorisation continues only after agreement.
                        final TwVerifyAgreementLoginDialog twVerifyAgreementLoginDialog = new TwVerifyAgreementLoginDialog();
                        twVerifyAgreementLoginDialog.setText("为保障您的合法权益，请阅读并同意用户服务协议和隐私政策和" + agreementInfo.getAgreementName(), keywords, urls);
                        twVerifyAgreementLoginDialog.setCancelable(false);
                        twVerifyAgreementLoginDialog.setOnButtonResultListener(new TwVerifyAgreementLoginDialog.OnButtonResultListener() {
                            @Override
                            public void onAgree() {
                                twVerifyAgreementLoginDialog.dismiss();
                                // Passing true tells the SDK that consent was given, so the
                                // pending login goes ahead.
                                oneLoginAuthCallback.onOLAuthCallback(true);
                            }
                        });
                        // Uses the framework FragmentManager of the launching activity, so the
                        // dialog is tied to that activity.
                        twVerifyAgreementLoginDialog.show(activity.getFragmentManager(), "TwVerifyAgreementLoginDialog");
                    }
                })
                .build();

        // The result callback closes the auth screen first, then reports either failure with the
        // status and an empty message, or success with process_id, token and authcode.
        OneLoginHelper.with().requestToken(activity, config, new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                Log.i("ONEONE", "onResult = " + jsonObject.toString());
                OneLoginHelper.with().dismissAuthActivity();
                int statusResult = jsonObject.optInt("status");
                if ( statusResult != 200 ) {
                    if ( mAbstractTwOneLoginListener != null ) {
                        mAbstractTwOneLoginListener.onRequestTokenFail(statusResult, "");
                    }
                    return;
                }
                String process_id = jsonObject.optString("process_id");
                String token = jsonObject.optString("token");
                String authcode = jsonObject.optString("authcode");
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onRequestTokenSuccess(process_id, token, authcode);
                }
            }

            @Override
            public void onAuthActivityCreate(Activity activity) {
                super.onAuthActivityCreate(activity);
                // Adds the window flags of the activity held by TwConnectSDK to the auth activity,
                // so the auth screen keeps the host screen's window settings.
                activity.getWindow().addFlags(TwConnectSDK.getInstance().getActivity().getWindow().getAttributes().flags);
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onAuthActivityCreate();
                }
            }

            @Override
            public void onAuthDialogCreate(Dialog dialog) {
                super.onAuthDialogCreate(dialog);
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onAuthActivityCreate();
                }
            }

            @Override
            public void onSwitchButtonClick() {
                super.onSwitchButtonClick();
                OneLoginHelper.with().dismissAuthActivity();
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onOperationEvent(3);
                }
            }

            @Override
            public void actionBeforeAuthDialogShow(Dialog dialog) {
                // The window is made unfocusable before it is shown; actionAfterAuthDialogShow
                // clears the flag, so the two hooks must change together or the dialog stays
                // unable to take input.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                WindowManager.LayoutParams lp;
                Window window = dialog.getWindow();
                if ( window != null ) {
                    // On API 29 and above it sets a named window animation and lets the layout
                    // extend under the display cutout with no layout limits.
                    if ( Build.VERSION.SDK_INT >= 29 ) {
                        window.setWindowAnimations(TwUtils.addRInfo(dialog.getContext(), "style", "eltator_sec_dialog_animations"));
                    }
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    //去除dialog没有标题的灰色背景，同时也去除了半透明效果
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if ( Build.VERSION.SDK_INT >= 29 ) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        lp = window.getAttributes();
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        window.setAttributes(lp);
                    }
                }
                // requestWindowFeature has to run before the dialog content is set, which is why
                // it is called in the before-show hook.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }

            @Override
            public void actionAfterAuthDialogShow(Dialog dialog) {
                // Restores focus after the dialog is on screen, which completes the pair started
                // in actionBeforeAuthDialogShow.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            @Override
            public void onBackButtonClick() {
                // The system back button also closes the auth screen here before it reports event
                // 5.
                super.onBackButtonClick();
                Log.i("ONEONE", "onBackButtonClick");
                OneLoginHelper.with().dismissAuthActivity();
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onOperationEvent(5);
                }
            }
        });
    }


    private void xGameStyleRequestToken(final Activity activity, String xieyi) {
        // Loads the agreement URLs and the icon switches only while either URL is missing. After
        // both URLs are found, later calls reuse the cached switch values.
        if ( TextUtils.isEmpty(mUserAgreeUrl) || TextUtils.isEmpty(mPrivateAgreeUrl) ) {
            // Keywords are matched by substring; if several names match, the last match in the
            // list wins. A name can also set both URLs.
            List<InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword> keywordList = TwConnectSDK.getInstance().getInitBeforeBean().getData().getUserOnceDetail().getKeyword();
            for ( int i = 0; i < keywordList.size(); i++ ) {
                if ( keywordList.get(i).getName().contains("服务") ) {
                    mUserAgreeUrl = keywordList.get(i).getUrl();
                }
                if ( keywordList.get(i).getName().contains("隐私") ) {
                    mPrivateAgreeUrl = keywordList.get(i).getUrl();
                }
            }

            try {
                // Reads the stored init JSON with an empty default. The null checks and the catch
                // leave the switches unchanged when it is missing or cannot be parsed.
                String initJson = (String) SPUtils.get(activity, "INITLOGINDATA", "");
                InitBean initBean = JsonUtils.fromJson(initJson, InitBean.class);
                if ( initBean != null && initBean.getData() != null && initBean.getData().getUiConfig() != null ) {
                    mIsHiddenWeChat = initBean.getData().getUiConfig().getSwitchWxLogin();
                    mIsHiddenDouyin = initBean.getData().getUiConfig().getSwitchDyLogin();
                }
            } catch ( Throwable e ) {
                e.printStackTrace();
            }
        }


        // Unlike the default theme, all sizes here are fixed dimens that are not scaled to the
        // screen; each is read in px and converted back to dp for the theme config.
        int dialogWidth = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_330")));

        int dialogHeight = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_305")));

        int logoWidth = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_115")));

        int logoHeight = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_36")));

        int logoTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_20")));

        int numberSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_22")));

        int numberTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_76")));

        int switchTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_82")));

        int switchSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_14")));

        int sloganTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_120")));

        int logBtnTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_150")));

        int logBtnWidth = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_280")));

        int switchLeft = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_242")));

        int logBtnHeight = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_39")));

        int buttonTextSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_15")));

        int sloganSize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_12")));

        int privacySize = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_13")));

        int checkBoxTop = px2dpi(activity, (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_2")));


        // The two clauses link to the cached user and privacy URLs; if either is still empty, the
        // clause is given an empty URL.
        OneLoginThemeConfig config = new OneLoginThemeConfig.Builder()
                .setDialogTheme(true, dialogWidth, dialogHeight, 0, 0, false, false)
                .setAuthBGImgPath("eltator_shape_white_round_24")   //背景图
                .setAuthNavLayout(0x00000000, 0, false, true)
                .setLogoImgView("eltator_ic_xgame_logo", logoWidth, logoHeight, false, logoTop, 0, 0)
                .setNumberView(Color.parseColor("#3D424C"), numberSize, numberTop, 0, 0)  //号码栏自定义 字体颜色、字体大小、偏移位置
                .setSwitchView("换号", Color.parseColor("#FF8A2D"), switchSize, false, switchTop, 0, switchLeft)  //添加为其他登录按钮
                .setSloganView(Color.parseColor("#a5a5a5"), sloganSize, sloganTop, 0, 0)
                .setLogBtnLayout("eltator_bg_circel_yellow_90", "eltator_bg_circel_yellow_90", logBtnWidth, logBtnHeight, logBtnTop, 0, 0) //背景图片选择器   登录按钮   宽 高  位置偏移量
                .setLogBtnTextView("本机号码一键登录注册", Color.parseColor("#010101"), buttonTextSize)
                .setPrivacyCheckBox("eltator_checkbox_gray_false_2", "eltator_checkbox_gray_true_2", false, privacySize, privacySize, -checkBoxTop)
                .setPrivacyClauseView(Color.parseColor("#656565"), Color.parseColor("#F7C101"), privacySize)

                .setPrivacyTextView("同意", "和", "以及", "")
                .setPrivacyClauseText("用户协议", mUserAgreeUrl, "隐私政策", mPrivateAgreeUrl, "", "")
                .setOneLoginAuthListener(new OneLoginAuthListener() {
                    @Override
                    public void onOLAuthListener(Context context, OneLoginAuthCallback oneLoginAuthCallback) {
                        JSONObject netWorkObject = OneLoginHelper.with().getCurrentNetworkInfo(activity);
                        OneLoginLogic.AgreementInfo agreementInfo = mOneloginLogic.getOneLoginAgreementInfo(netWorkObject.optString("operatorType"));

                        List<String> keywords = new ArrayList<>(mOneloginLogic.getAgreementName());
                        List<String> urls = new ArrayList<>(mOneloginLogic.getAgreeUrl());
                        keywords.add(agreementInfo.getAgreementName());
                        urls.add(agreementInfo.getUrl());
                        final TwVerifyAgreementLoginDialog twVerifyAgreementLoginDialog = new TwVerifyAgreementLoginDialog();
                        twVerifyAgreementLoginDialog.setText("为保障您的合法权益，请阅读并同意用户服务协议和隐私政策和" + agreementInfo.getAgreementName(), keywords, urls);
                        twVerifyAgreementLoginDialog.setCancelable(false);
                        twVerifyAgreementLoginDialog.setOnButtonResultListener(new TwVerifyAgreementLoginDialog.OnButtonResultListener() {
                            @Override
                            public void onAgree() {
                                twVerifyAgreementLoginDialog.dismiss();
                                oneLoginAuthCallback.onOLAuthCallback(true);
                            }
                        });
                        twVerifyAgreementLoginDialog.show(activity.getFragmentManager(), "TwVerifyAgreementLoginDialog");
                    }
                })
                .build();

        // Registers the icon row, the logo and the divider before requestToken so they are part of
        // this auth screen.
        initThirdLoginView(activity);

        // Same token flow as the default theme, except that failures report errorCode and a
        // message containing that code.
        OneLoginHelper.with().requestToken(activity, config, new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                OneLoginHelper.with().dismissAuthActivity();
                int statusResult = jsonObject.optInt("status");
                int errorCode = jsonObject.optInt("errorCode");
                if ( statusResult != 200 ) {
                    if ( mAbstractTwOneLoginListener != null ) {
                        // These three error codes end the call with no listener callback at all;
                        // other failures call onRequestTokenFail.
                        if ( errorCode != -20301 && errorCode != -20302 && errorCode != -20303 ) {
                            mAbstractTwOneLoginListener.onRequestTokenFail(errorCode, "一键登录失败[" + errorCode + "]");
                        }
                    }
                    return;
                }
                String process_id = jsonObject.optString("process_id");
                String token = jsonObject.optString("token");
                String authcode = jsonObject.optString("authcode");
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onRequestTokenSuccess(process_id, token, authcode);
                }
            }

            @Override
            public void onAuthActivityCreate(Activity activity) {
                super.onAuthActivityCreate(activity);
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onAuthActivityCreate();
                }
            }

            @Override
            public void onAuthDialogCreate(Dialog dialog) {
                super.onAuthDialogCreate(dialog);
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onAuthActivityCreate();
                }
            }

            @Override
            public void actionBeforeAuthDialogShow(Dialog dialog) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                WindowManager.LayoutParams lp;
                Window window = dialog.getWindow();
                if ( window != null ) {
                    if ( Build.VERSION.SDK_INT >= 29 ) {
                        window.setWindowAnimations(TwUtils.addRInfo(dialog.getContext(), "style", "eltator_sec_dialog_animations"));
                    }
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    //去除dialog没有标题的灰色背景，同时也去除了半透明效果
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if ( Build.VERSION.SDK_INT >= 29 ) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        lp = window.getAttributes();
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                        window.setAttributes(lp);
                    }
                }
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }

            @Override
            public void actionAfterAuthDialogShow(Dialog dialog) {
                // From KitKat onward it hides the status and navigation bars with sticky immersive
                // flags, before focus is restored below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
                }
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            @Override
            public void onSwitchButtonClick() {
                super.onSwitchButtonClick();
                OneLoginHelper.with().dismissAuthActivity();
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onOperationEvent(3);
                }
            }

            @Override
            public void onBackButtonClick() {
                super.onBackButtonClick();
                // Unlike the default theme, this handler does not call dismissAuthActivity itself;
                // it only reports event 5.
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onOperationEvent(5);
                }
            }
        });

    }

    /**
     * Builds the extra views for the second theme. Sizes stay in raw px from getDimension because
     * they go straight into LayoutParams, not into the theme config.
     */
    private void initThirdLoginView(final Activity activity) {
        int iconSize = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_42"));

        int loginImageViewMargin = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_18"));

        int lineHeight = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_14"));

        int logoWidth = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_115"));

        int logoHeight = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_36"));

        int logoLeft = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_107"));

        int logoTop = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_20"));

        int loginThreePartyRegisterTop = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_200"));

        int lineWidth = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_0_5"));

        int lineLeft = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_232"));

        int lineTop = (int) activity.getResources().getDimension(TwUtils.addRInfo(activity, "dimen", "tw_dp_84"));

        // A centred horizontal row placed at the tw_dp_200 top offset; each icon gets equal left
        // and right margins.
        LinearLayout linearLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, loginThreePartyRegisterTop, 0, 0);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);


        // The first icon is always added and reports event 6; the two optional icons report 7 and
        // 8.
        ImageView eltatorImageView = new ImageView(activity);
        eltatorImageView.setImageResource(TwUtils.addRInfo(activity, "mipmap", "eltator_ic_xgame_eltator"));
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        imageParams.setMargins(loginImageViewMargin, 0, loginImageViewMargin, 0);
        eltatorImageView.setLayoutParams(imageParams);
        eltatorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneLoginHelper.with().dismissAuthActivity();
                if ( mAbstractTwOneLoginListener != null ) {
                    mAbstractTwOneLoginListener.onOperationEvent(6);
                }
            }
        });
        linearLayout.addView(eltatorImageView);

        // Added only when mIsHiddenWeChat is exactly 1, so 0 or any other value leaves the icon
        // out.
        if ( mIsHiddenWeChat == 1 ) {
            ImageView weChatImageView = new ImageView(activity);
            weChatImageView.setImageResource(TwUtils.addRInfo(activity, "mipmap", "eltator_ic_xgame_wechat"));
            RelativeLayout.LayoutParams weChatParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            weChatParams.setMargins(loginImageViewMargin, 0, loginImageViewMargin, 0);
            weChatImageView.setLayoutParams(weChatParams);
            weChatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OneLoginHelper.with().dismissAuthActivity();
                    if ( mAbstractTwOneLoginListener != null ) {
                        mAbstractTwOneLoginListener.onOperationEvent(7);
                    }
                }
            });
            linearLayout.addView(weChatImageView);
        }

        // Added only when mIsHiddenDouyin is exactly 1.
        if ( mIsHiddenDouyin == 1 ) {
            ImageView douYinImageView = new ImageView(activity);
            douYinImageView.setImageResource(TwUtils.addRInfo(activity, "mipmap", "eltator_ic_xgame_douyin"));
            RelativeLayout.LayoutParams douyinParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            douyinParams.setMargins(loginImageViewMargin, 0, loginImageViewMargin, 0);
            douYinImageView.setLayoutParams(douyinParams);
            douYinImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OneLoginHelper.with().dismissAuthActivity();
                    if ( mAbstractTwOneLoginListener != null ) {
                        mAbstractTwOneLoginListener.onOperationEvent(8);
                    }
                }
            });
            linearLayout.addView(douYinImageView);
        }

        // The row is registered under "other_login" after all the icons chosen for it have been
        // added.
        AuthRegisterViewConfig authRegisterViewConfig = new AuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setView(linearLayout)
                .build();
        OneLoginHelper.with().addOneLoginRegisterViewConfig("other_login", authRegisterViewConfig);


        // A separate logo image placed at fixed left and top margins and registered under "icon".
        ImageView iconImageView = new ImageView(activity);
        iconImageView.setImageResource(TwUtils.addRInfo(activity, "mipmap", "eltator_ic_xgame_logo"));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
        iconParams.setMargins(logoLeft, logoTop, 0, 0);
        iconImageView.setLayoutParams(iconParams);

        AuthRegisterViewConfig iconConfig = new AuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setView(iconImageView)
                .build();

        OneLoginHelper.with().addOneLoginRegisterViewConfig("icon", iconConfig);

        // A thin divider, tw_dp_0_5 wide and tw_dp_14 tall, with a gradient background, registered
        // under "line".
        View line = new View(activity);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(lineWidth, lineHeight);
        lineParams.setMargins(lineLeft, lineTop, 0, 0);
        line.setLayoutParams(lineParams);
        line.setBackgroundResource(TwUtils.addRInfo(activity, "drawable", "eltator_bg_gradient_white_black_white"));


        AuthRegisterViewConfig lineConfig = new AuthRegisterViewConfig.Builder()
                .setRootViewId(0)
                .setView(line)
                .build();

        OneLoginHelper.with().addOneLoginRegisterViewConfig("line", lineConfig);
    }


    @Override
    public boolean isPreGetTokenSuccess() {
        // Reports whether the SDK still holds a valid pre-fetch result; this is the same check
        // that requestToken uses before showing the dialog.
        return OneLoginHelper.with().isPreGetTokenResultValidate();
    }
}
