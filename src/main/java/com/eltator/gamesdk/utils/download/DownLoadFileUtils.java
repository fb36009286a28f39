/*
 * Streams a url into a file in 8 KB chunks and reports progress after each write. It ends with
 * exactly one of success, fail or cancel. Everything runs on the calling thread, so the callbacks
 * do too.
 */
package com.eltator.gamesdk.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file on the calling thread; an interrupt of that thread cancels it.
 */
public class DownLoadFileUtils {

    public interface DownLoadFileCallBack {
        void downLoading(int totalLength, int currentLength);

        void downLoadSuccess();

        void downLoadFail();

        void downLoadCancel();
    }

    public void startDownload(String url, File file, DownLoadFileCallBack callBack) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails before the output file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callBack.downLoadFail();
                return;
            }
            // This is -1 when the server sends no length, and that value is passed on as the
            // total.
            int total = connection.getContentLength();
            int current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // The interrupt is checked once per chunk after a read, so a cancel takes
                    // effect at the next chunk.
                    if (Thread.currentThread().isInterrupted()) {
                        callBack.downLoadCancel();
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    callBack.downLoading(total, current);
                }
            }
            // Success is reported after try-with-resources has closed both streams.
            callBack.downLoadSuccess();
        } catch (Exception e) {
            // Any exception lands here, including failures to connect or open the file, and
            // reports it as a fail.
            callBack.downLoadFail();
        }
    }
}
