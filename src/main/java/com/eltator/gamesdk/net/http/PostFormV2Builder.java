/*
 * Builds the form body of an API post, with optional signing. Parameters are kept sorted by key.
 * build url-encodes them into the form, and when encrypt is set it appends sign, the MD5 of the
 * unencoded pairs followed by TwBaseInfo.gAppKey. The url passes through TwHttpUtils.resolve.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.internal.MD5;
import com.eltator.gamesdk.status.TwBaseInfo;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * A form POST to the eltator API. With setEncrypt the form is signed: sign is the MD5 of the
 * sorted form and the app key.
 */
public class PostFormV2Builder {
    private String url;
    private boolean encrypt;
    /**
     * The TreeMap sorts keys so the form and the signed text use the same order. Adding a key
     * again replaces its value.
     */
    private final Map<String, String> params = new TreeMap<>();

    public PostFormV2Builder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormV2Builder setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public PostFormV2Builder addParams(String key, String value) {
        // Null values are sent as empty text, which keeps encode and the sign from failing on
        // null.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public TwHttpRequest build() {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // For params b="x y" and a="1", the form becomes "a=1&b=x+y".
                form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            if (encrypt) {
                StringBuilder plain = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The signed text uses the raw values and ends with '&'. For the same params
                    // it is "a=1&b=x y&" followed by the app key. The server must rebuild it
                    // exactly this way.
                    plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
                // The sign always comes last and is not itself part of the signed text.
                form.append(form.length() == 0 ? "" : "&").append("sign=")
                        .append(MD5.getMD5String(plain + TwBaseInfo.gAppKey));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return new TwHttpRequest(TwHttpUtils.getInstance().resolve(url), form.toString());
    }
}
