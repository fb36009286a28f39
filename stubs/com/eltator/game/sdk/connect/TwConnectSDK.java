// Stand-in for the eltator channel SDK (sign-in and billing service): what the SDK knows of the
// host, and its first init data, read from the assets file eltator_init_before.json.
package com.eltator.game.sdk.connect;

import android.app.Activity;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.model.InitBeforeBean;
import com.eltator.gamesdk.utils.JsonUtils;

import java.io.InputStream;
import java.util.Scanner;

public class TwConnectSDK {
    private static final TwConnectSDK INSTANCE = new TwConnectSDK();
    private Activity activity;
    private InitBeforeBean initBeforeBean;

    public static TwConnectSDK getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        try (InputStream in = activity.getAssets().open("eltator_init_before.json")) {
            initBeforeBean = JsonUtils.fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), InitBeforeBean.class);
        } catch (Exception e) {
            initBeforeBean = null;
        }
    }

    /**
     * The x-game login style, SDK param use_xgame_sdk=1.
     */
    public boolean isUseXGameSDK() {
        return "1".equals(TWSDK.getInstance().getSDKParams().getString("use_xgame_sdk"));
    }

    public InitBeforeBean getInitBeforeBean() {
        return initBeforeBean;
    }
}
