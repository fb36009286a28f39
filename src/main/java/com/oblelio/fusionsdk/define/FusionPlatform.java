/*
 * Constants for platform names; only SDK_MSDK is defined here.
 */
package com.oblelio.fusionsdk.define;

public class FusionPlatform {
    public static final String SDK_MSDK = "msdk";
}
