/*
 * Sends a built form as a POST on a new background thread. The result is handed back on the main
 * thread: the body on HTTP 200, otherwise the status or -1 with an error text. No retries are
 * made.
 */
package com.eltator.gamesdk.net.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * A built form POST; execute sends it off the main thread and answers the callback on it.
 */
public class TwHttpRequest {
    /**
     * The url-encoded form, as sent.
     */
    public final String mParameters;
    private final String mUrl;

    TwHttpRequest(String url, String parameters) {
        mUrl = url;
        mParameters = parameters;
    }

    public void execute(final CommomCallBack callback) {
        // The handler is bound to the main looper, not the caller's thread, so callbacks reach the
        // main thread wherever execute was called.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This stays -1 when an exception happens before a response arrives, for example
                // on a timeout or an unknown host.
                int code = -1;
                String body = null;
                String error = null;
                try {
                    StringEntity form = new StringEntity(mParameters, "UTF-8");
                    form.setContentType("application/x-www-form-urlencoded");
                    HttpPost post = new HttpPost(mUrl);
                    post.setEntity(form);
                    DefaultHttpClient client = new DefaultHttpClient();
                    // The connection and socket timeouts are each 10 seconds.
                    HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
                    HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
                    HttpResponse response = client.execute(post);
                    code = response.getStatusLine().getStatusCode();
                    // Only 200 counts as success. A 404, for example, gives "http 404" and code
                    // 404.
                    if (code == HttpStatus.SC_OK) {
                        body = EntityUtils.toString(response.getEntity(), "UTF-8");
                    } else {
                        error = "http " + code;
                    }
                } catch (Exception e) {
                    // The exception's text becomes the failure message, and code keeps any status
                    // already read.
                    error = e.toString();
                }
                final int httpCode = code;
                final String result = body;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A body that was read decides success. In every other case the failure
                        // path runs.
                        if (result != null) {
                            callback.onSucceed(result, mUrl, TwHttpRequest.this);
                        } else {
                            callback.onFailure(httpCode, message);
                        }
                    }
                });
            }
        }).start();
    }
}
