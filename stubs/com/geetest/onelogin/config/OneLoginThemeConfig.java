// Stand-in for the Geetest one-tap login SDK (a sign-in service, not rebuilt here): the look of its page. The
// stand-in's page uses the button texts, the agreement texts and the agreement listener; the other
// settings are taken and not drawn.
package com.geetest.onelogin.config;

import com.geetest.onelogin.listener.OneLoginAuthListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OneLoginThemeConfig {
    public final String logBtnText;
    public final String switchText;
    public final List<String> privacyTexts;
    public final OneLoginAuthListener authListener;

    private OneLoginThemeConfig(Builder b) {
        logBtnText = b.logBtnText;
        switchText = b.switchText;
        privacyTexts = b.privacyTexts;
        authListener = b.authListener;
    }

    public static class Builder {
        private String logBtnText = "";
        private String switchText = "";
        private final List<String> privacyTexts = new ArrayList<>();
        private OneLoginAuthListener authListener;

        public Builder setDialogTheme(boolean isDialog, int width, int height, int x, int y, boolean isBottom, boolean isWebViewDialog) { return this; }

        public Builder setAuthBGImgPath(String path) { return this; }

        public Builder setAuthNavLayout(int color, int height, boolean statusBar, boolean hidden) { return this; }

        public Builder setLogoImgView(String img, int width, int height, boolean hidden, int top, int bottom, int left) { return this; }

        public Builder setNumberView(int color, int size, int top, int bottom, int left) { return this; }

        public Builder setSloganView(int color, int size, int top, int bottom, int left) { return this; }

        public Builder setLogBtnLayout(String img, String uncheckedImg, int width, int height, int top, int bottom, int left) { return this; }

        public Builder setLogBtnTextView(String text, int color, int size) {
            logBtnText = text;
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int top, int bottom, int left) {
            switchText = text;
            return this;
        }

        public Builder setPrivacyLayout(int width, int top, int bottom, int left, boolean center) { return this; }

        public Builder setPrivacyCheckBox(String unchecked, String checked, boolean isChecked, int width, int height, int top) { return this; }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) { return this; }

        public Builder setPrivacyClauseTextStrings(String... texts) {
            privacyTexts.addAll(Arrays.asList(texts));
            return this;
        }

        /**
         * Only start is kept in this stub; the SDK places all four pieces around the clause names.
         */
        public Builder setPrivacyTextView(String start, String and1, String and2, String end) {
            privacyTexts.add(start);
            return this;
        }

        /**
         * This stub drops the third clause and its URL and shows the URLs as plain words, while
         * the SDK shows each named clause as a link.
         */
        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3, String url3) {
            privacyTexts.addAll(Arrays.asList(name1, url1, name2, url2));
            return this;
        }

        public Builder setOneLoginAuthListener(OneLoginAuthListener listener) {
            authListener = listener;
            return this;
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(this);
        }
    }
}
