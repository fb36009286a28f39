/*
 * Gson-style response model whose Data payload holds two Item entries, a device-auth config and an
 * onKf string. Only aspect_ratio is renamed with @SerializedName; every other field matches a JSON
 * key of the same name. Fields missing from the JSON keep Java defaults: null for objects, 0 for
 * ints, false for the boolean.
 */
package com.eltator.gamesdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录注册公告白名单
 */
public class AnnouncementBean  extends BaseDataV2 {
    /**
     * Payload object; stays null if the response carries no data key, so callers must check it
     * before use.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Getter/setter holder for the response payload; afItem and bfItem share the Item shape.
     */
    public static class Data {

        private DeviceAuthConfig deviceAuthConfig;
        private Item afItem;

        public void setAfItem(Item afItem) {
            this.afItem = afItem;
        }

        private Item bfItem;
        private String onKf;

        public void setBfItem(Item bfItem) {
            this.bfItem = bfItem;
        }

        public void setDeviceAuthConfig(DeviceAuthConfig deviceAuthConfig) {
            this.deviceAuthConfig = deviceAuthConfig;
        }

        public void setOnKf(String onKf) {
            this.onKf = onKf;
        }

        public Item getAfItem() {
            return afItem;
        }

        public Item getBfItem() {
            return bfItem;
        }

        public DeviceAuthConfig getDeviceAuthConfig() {
            return deviceAuthConfig;
        }

        public String getOnKf() {
            return onKf;
        }


        /**
         * Device-auth settings in the payload; authType and authText are kept as plain strings
         * without checks.
         */
        public static class DeviceAuthConfig {

            /**
             * With Gson-style field naming, the JSON key must be "isOpenAuthIMei"; a key
             * "openAuthIMei" would leave this false.
             */
            private boolean isOpenAuthIMei;
            private String authType;
            private String authText;

            public void setOpenAuthIMei(boolean openAuthIMei) {
                isOpenAuthIMei = openAuthIMei;
            }

            public void setAuthType(String authType) {
                this.authType = authType;
            }


            public void setAuthText(String authText) {
                this.authText = authText;
            }

            public String getAuthText() {
                return authText;
            }

            public String getAuthType() {
                return authType;
            }

            public boolean isOpenAuthIMei() {
                return isOpenAuthIMei;
            }
        }

        /**
         * One payload entry: image, url, step, and int flags for show and type, all stored as
         * received.
         */
        public static class Item {

            /**
             * Maps the snake_case key aspect_ratio onto this camelCase field; without it the value
             * would stay 0.
             */
            @SerializedName("aspect_ratio")
            private int aspectRatio;
            private String img;
            /**
             * Stored as an int, so a JSON boolean for this key would not map onto it.
             */
            private int show;
            private String step;
            private int type;
            private String url;

            public void setAspectRatio(int aspectRatio) {
                this.aspectRatio = aspectRatio;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public void setStep(String step) {
                this.step = step;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getAspectRatio() {
                return aspectRatio;
            }

            public String getImg() {
                return img;
            }

            public int getShow() {
                return show;
            }

            public String getStep() {
                return step;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
