/*
 * A full-screen WebView, with JavaScript enabled, loads the order page named in the intent and
 * checks each navigation the page requests. A prefix match on the success or failure URL reports
 * the outcome to the listener saved by FusionSDK.init and closes the activity. Any other URL loads
 * normally in the same view.
 */
package com.oblelio.fusionsdk.fspyment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.listener.FsListener;

/**
 * The web cashier: shows fs_order_url and ends when the page reaches pay_ok_url or pay_fail_url,
 * telling the FsListener.
 */
public class KKUUWebviewActivity extends Activity {
    private String payOkUrl;
    private String payFailUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onUrl calls startsWith with pay_ok_url unguarded, so a missing extra throws
        // NullPointerException on the first navigation. pay_fail_url may be absent or empty, and
        // then it never matches.
        payOkUrl = getIntent().getStringExtra("pay_ok_url");
        payFailUrl = getIntent().getStringExtra("pay_fail_url");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onUrl(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("fs_order_url"));
    }

    /**
     * True when the url ends the payment.
     */
    boolean onUrl(String url) {
        FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        // Success is checked first, so a URL starting with both prefixes counts as paid.
        if (url.startsWith(payOkUrl)) {
            if (listener != null) {
                listener.onPaySuccess();
            }
        } else if (!TextUtils.isEmpty(payFailUrl) && url.startsWith(payFailUrl)) {
            if (listener != null) {
                // The failing URL itself is passed as the error message.
                listener.onPayFailed(PayManagement.FUSION_PAY_TYPE_OBLELIO, -1, url);
            }
        } else {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        // Runs even when no listener is set, so the cashier still closes without telling anyone.
        finish();
        return true;
    }
}
