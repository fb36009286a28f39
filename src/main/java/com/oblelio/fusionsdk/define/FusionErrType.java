package com.oblelio.fusionsdk.define;

/**
 * Kinds of fusion failures, as passed in the type argument of the FsListener failure callbacks.
 */
public class FusionErrType {
    public static final int ERR_CONFIG = 1;
    public static final int ERR_ADAPTER = 2;
    public static final int ERR_SDK = 3;

    public static String getErrorDesc(int type) {
        switch (type) {
            case ERR_CONFIG:
                return "fusion config missing";
            case ERR_ADAPTER:
                return "no adapter for the sdk name";
            case ERR_SDK:
                return "channel sdk error";
            default:
                return "unknown(" + type + ")";
        }
    }
}
