// Stand-in for the JPush push SDK (a push service, not rebuilt here): what it may collect.
package cn.jpush.android.data;

public class JPushCollectControl {
    public final boolean imei;

    private JPushCollectControl(boolean imei) {
        this.imei = imei;
    }

    public static class Builder {
        private boolean imei = true;

        public Builder imei(boolean enable) {
            imei = enable;
            return this;
        }

        public JPushCollectControl build() {
            return new JPushCollectControl(imei);
        }
    }
}
