package com.eltator.gamesdk.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(mParameters.getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                bytes.write(buffer, 0, n);
                            }
                            body = bytes.toString("UTF-8");
                        }
                    } else {
                        error = "http " + code;
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final int httpCode = code;
                final String result = body;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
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
