package com.oblelio.fusionsdk.util;

import android.content.Context;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;

public class FsStatUtil {
    /**
     * The package's factory (distribution) number from the fusion config.
     */
    public static String getFacNo(Context context) {
        return FusionConfigHelper.getInstance().getFacNo(context);
    }
}
