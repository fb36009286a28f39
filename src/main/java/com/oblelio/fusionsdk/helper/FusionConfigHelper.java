/*
 * A single shared instance loads the properties file and answers key lookups from it. Getters that
 * take a Context reload when no config is held. Those that pass null only read what an earlier
 * init loaded, and return null otherwise (0 for the app id). A failed load clears any config
 * loaded earlier.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;

import com.oblelio.fusionsdk.util.JyLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The fusion config, a plain properties file in the app's assets: sdk_name, fs_app_id,
 * platform_tag, fac_no and fs_api_url (the fusion API address).
 */
public class FusionConfigHelper {
    public static final String CONFIG_FILE = "fusion_config.properties";
    private static final FusionConfigHelper INSTANCE = new FusionConfigHelper();
    private Properties config;

    public static FusionConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the config from the assets; false when it is missing.
     */
    public boolean init(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            // Assigned only after a complete load, so a read that fails partway never becomes the
            // config.
            config = properties;
            return true;
        } catch (Exception e) {
            JyLog.e("fusion config not found: " + CONFIG_FILE);
            config = null;
            return false;
        }
    }

    private String get(Context context, String key) {
        // Reloads at most once per call, and only when a context is given.
        if (config == null && context != null) {
            init(context);
        }
        return config == null ? null : config.getProperty(key);
    }

    public String getSdkName() {
        return get(null, "sdk_name");
    }

    public int getFsAppID() {
        String appId = get(null, "fs_app_id");
        // Spaces around the value are trimmed, so "1001 " gives 1001; a non-numeric value throws
        // NumberFormatException.
        return appId == null ? 0 : Integer.parseInt(appId.trim());
    }

    public String getPlatformTag(Context context) {
        return get(context, "platform_tag");
    }

    public String getFacNo(Context context) {
        return get(context, "fac_no");
    }

    public String getFsApiUrl() {
        return get(null, "fs_api_url");
    }
}
