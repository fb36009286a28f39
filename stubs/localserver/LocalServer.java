// Stand-in for the game's servers, which cannot be had here: one small HTTP server on 127.0.0.1
// that answers from each request. It serves the eltator ad API (get_ad_config,
// get_ad_site_config, report_event), the box-symbol upload, the fusion pay API (/fusion/pay/create),
// the stats log (/GameStatsHttpLog/write.jsp), the IP lookup (/cityjson) and the floor video file.
// Every request is printed and kept in requests.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Binds one HttpServer on the fixed port with a single handler; start does nothing while a server
 * is running, and stop releases it so start can bind again. The handler reads the whole body and
 * parses it as a form, so the query string is logged but never read as parameters. It picks an
 * answer by path suffix for the ad and symbol calls and by exact path or prefix for the rest, and
 * sends an empty 404 otherwise. The volatile settings are read on each request, so a change
 * affects the next call, and resetSettings restores the defaults; a failure while building an
 * answer surfaces as an IOException.
 */
public class LocalServer {
    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * The fusion pay API's settings: the pay type it gives orders, the web cashier's pay method
     * ("" when none is set up), whether a uid-less order may be paid after a relogin (need_relogin
     * 1), and whether it sends the pay args AES-encrypted with its pay key.
     */
    public static volatile int fusionPayType;
    public static volatile int fusionRelogin;
    public static volatile String fusionPayMethod;
    public static volatile boolean fusionAes;
    public static volatile String fusionAesKey;
    /**
     * Whether the ad config lists the asked network's ad beside its site, or only the floor ad.
     */
    public static volatile boolean adListed;
    private static final byte[] FLOOR_VIDEO = new byte[24 * 1024];
    private static final AtomicInteger BILLS = new AtomicInteger();
    private static HttpServer server;

    static {
        for (int i = 0; i < FLOOR_VIDEO.length; i++) {
            FLOOR_VIDEO[i] = (byte) (i * 31);
        }
        resetSettings();
    }

    /**
     * The settings' defaults, as at a fresh start.
     */
    public static void resetSettings() {
        fusionPayType = 3;
        fusionRelogin = 1;
        fusionPayMethod = "web";
        fusionAes = false;
        fusionAesKey = "YOUR_PAY_AES_KEY";
        adListed = true;
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", LocalServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String bodyText = body.toString(StandardCharsets.UTF_8);
        requests.add(path + (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)) + (bodyText.isEmpty() ? "" : " " + URLDecoder.decode(bodyText, StandardCharsets.UTF_8)));
        System.out.println("[server] " + requests.get(requests.size() - 1));
        byte[] answer;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> params = form(bodyText);
            if (path.endsWith("/ad/get_ad_config")) {
                answer = adConfig(params.get("ad_type")).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/ad/get_ad_site_config")) {
                answer = siteConfig(params).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/ad/report_event")) {
                answer = "{\"errorCode\":0,\"errorMessage\":\"\"}".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/box/upload_symbol")) {
                boolean box = params.getOrDefault("symbol", "").contains("is_box_symbol=true");
                answer = ("{\"errorCode\":0,\"errorMessage\":" + quote(box ? "云手机环境，请使用账号登录" : "") + ",\"data\":{\"operation\":{\"type\":"
                        + quote(box ? "fbLogin" : "pass") + "}}}").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/fusion/pay/create")) {
                answer = payCreate(params).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/GameStatsHttpLog/")) {
                answer = "ok".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (path.equals("/cityjson")) {
                answer = ("var returnCitySN = {\"cip\": " + quote(exchange.getRemoteAddress().getAddress().getHostAddress())
                        + ", \"cid\": \"\", \"cname\": \"\"};").getBytes(StandardCharsets.UTF_8);
                type = "text/javascript";
            } else if (path.equals("/video/floor.mp4")) {
                answer = FLOOR_VIDEO;
                type = "video/mp4";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().put("Content-Type", Collections.singletonList(type));
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * For the one network it has plans for (top_on): the ad with its app key (unless adListed is
     * off), one floor ad, a site of each.
     */
    private static String adConfig(String adType) throws Exception {
        if (!"top_on".equals(adType)) {
            return "{\"errorCode\":40001,\"errorMessage\":" + quote("no ad plan for " + adType) + "}";
        }
        String appId = "app_" + adType;
        return "{\"errorCode\":0,\"errorMessage\":\"\",\"data\":{\"ad_list\":["
                + (adListed ? "{\"ad_appid\":" + quote(appId) + ",\"ad_type\":" + quote(adType) + ",\"ad_params\":" + quote("{\"appkey\":\"" + md5(appId.getBytes()) + "\"}") + "}," : "")
                + "{\"ad_appid\":\"app_floor\",\"ad_type\":\"floor\",\"ad_params\":\"{}\"}],"
                + "\"site_list\":[{\"site_id\":\"site_1\",\"ad_appid\":" + quote(appId) + ",\"ad_type\":" + quote(adType) + "}],"
                + "\"floor_site_list\":[{\"site_id\":\"floor_1\",\"ad_appid\":\"app_floor\",\"ad_type\":\"floor\",\"attr\":{"
                + "\"video_hash\":" + quote(md5(FLOOR_VIDEO)) + ",\"video_url\":" + quote(BASE + "/video/floor.mp4")
                + ",\"video_size\":" + FLOOR_VIDEO.length + "}}]}}";
    }

    /**
     * The site after the current one, of the first asked app.
     */
    private static String siteConfig(Map<String, String> params) {
        String current = params.getOrDefault("and_ad_site_id", "site_0");
        int next = Integer.parseInt(current.substring(current.lastIndexOf('_') + 1)) + 1;
        String appId = params.getOrDefault("and_ad_appid_str", "").split(",")[0];
        return "{\"errorCode\":0,\"errorMessage\":\"\",\"data\":{\"site_list\":[{\"site_id\":\"site_" + next
                + "\",\"ad_appid\":" + quote(appId) + ",\"ad_type\":" + quote(params.getOrDefault("ad_type", "")) + "}]}}";
    }

    /**
     * An order for a signed-in uid and a positive amount; 1018 asks a uid-less client to log in
     * again, 1001 refuses the amount.
     */
    private static String payCreate(Map<String, String> params) throws Exception {
        if (params.getOrDefault("uid", "").isEmpty()) {
            return "{\"code\":1018,\"msg\":\"请重新登录\",\"pay_args\":{\"need_relogin\":" + fusionRelogin + "}}";
        }
        if (Double.parseDouble(params.getOrDefault("pay_money", "0")) <= 0) {
            return "{\"code\":1001,\"msg\":\"充值金额错误\"}";
        }
        String bill = "FS" + params.get("fs_app_id") + "_" + BILLS.incrementAndGet();
        String payArgs = "{\"fs_notify_url\":" + quote(BASE + "/fusion/notify") + ",\"fs_goods_id\":" + quote(params.getOrDefault("goods_id", "").isEmpty() ? "" : "fs." + params.get("goods_id"))
                + ",\"paydata\":[{\"paytype\":" + quote(fusionPayMethod) + ",\"fs_order_url\":" + quote(BASE + "/fusion/cashier?bill=" + bill)
                + ",\"pay_ok_url\":" + quote(BASE + "/fusion/pay_ok") + ",\"pay_fail_url\":" + quote(BASE + "/fusion/pay_fail") + "}]}";
        if (fusionAes) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fusionAesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            payArgs = quote(Base64.getEncoder().encodeToString(cipher.doFinal(payArgs.getBytes(StandardCharsets.UTF_8))));
        }
        return "{\"code\":0,\"msg\":\"\",\"pay_type\":" + fusionPayType + ",\"enc_type\":" + quote(fusionAes ? "AES" : "")
                + ",\"fs_bill_no\":" + quote(bill) + ",\"pay_args\":" + payArgs + "}";
    }
}
