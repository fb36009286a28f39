package com.eltator.gamesdk.net.model;

/**
 * A general extension result of the channel SDK.
 */
public class ExtensionBean {
}
