package com.eltator.gamesdk.status;

/**
 * The game's app key and channel id, set by the SDK at init from its params.
 */
public class TwBaseInfo {
    public static String gAppKey = "";
    public static String gChannelId = "";
}
