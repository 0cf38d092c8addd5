package com.rensarix.duoyou.game.helper;

import com.rensarix.duoyou.subject.api.header.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signed query strings for the partner pages opened from the banners.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The params and their sign as a query string without "?": "k1=v1&k2=v2&…&sign=…", keys in
     * ascending order, values URL-encoded (UTF-8). The sign is the lowercase hex MD5 of the same
     * pairs with the raw values, "k1=v1&k2=v2…", followed directly by the secret. Null values are
     * sent as "".
     */
    public static String getSignWithParams(Map<String, String> params, String secret) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        StringBuilder plain = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
                query.append('&');
            }
            plain.append(entry.getKey()).append('=').append(entry.getValue());
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        String sign = SignUtil.MD5(plain.toString() + (secret == null ? "" : secret));
        if (query.length() > 0) {
            query.append('&');
        }
        return query.append("sign=").append(sign).toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
