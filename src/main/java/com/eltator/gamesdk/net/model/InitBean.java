package com.eltator.gamesdk.net.model;

/**
 * The SDK's init data as stored under INITLOGINDATA; its ui config switches the WeChat and Douyin
 * login icons (1 shows them).
 */
public class InitBean extends BaseDataV2 {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private UiConfig uiConfig;

        public UiConfig getUiConfig() {
            return uiConfig;
        }
    }

    public static class UiConfig {
        private int switchWxLogin;
        private int switchDyLogin;

        public int getSwitchWxLogin() {
            return switchWxLogin;
        }

        public int getSwitchDyLogin() {
            return switchDyLogin;
        }
    }
}
