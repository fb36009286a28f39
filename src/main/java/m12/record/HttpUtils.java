/*
 * Sends a fire-and-forget HTTP GET: doGet URL-encodes the parameter string, appends it to a base
 * URL and runs the request on a new background thread, so the caller never waits or sees the
 * result. The response is only logged through JyLog, with the body on status 200 and the status
 * code otherwise.
 */
package m12.record;

import com.oblelio.fusionsdk.util.JyLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils extends Thread {

    /**
     * Returns as soon as the thread starts; url must already end where the encoded params belong,
     * such as a query key ending in '='.
     */
    public static void doGet(final String url, final String params) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // URLEncoder writes spaces as '+', so they are rewritten to %20; e.g. "a
                        // b,c" becomes "a+b%2Cc" and then "a%20b%2Cc".
                        String encodeParams = URLEncoder.encode(params, "utf-8").replaceAll("\\+", "%20");
                        String copyUrl = url + encodeParams;
                        HttpGet getMethod = new HttpGet(copyUrl);
                        DefaultHttpClient httpClient = new DefaultHttpClient();
                        HttpResponse httpResponse = httpClient.execute(getMethod);
                        int code = httpResponse.getStatusLine().getStatusCode();
                        if (code == 200) {
                            JyLog.i("--------------------------doGet copyUrl = " + copyUrl + ", result = " + EntityUtils.toString(httpResponse.getEntity()));
                        } else {
                            JyLog.i("--------------------------doGet copyUrl = " + copyUrl + ", error code = " + code);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            // Only catches failures in creating or starting the thread; errors inside run are
            // handled by its own catches.
            e.printStackTrace();
        }
    }

    public HttpUtils() {
    }

}
