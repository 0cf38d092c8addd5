/*
 * Stand-in for the Alipay SDK, which can't be had: account authorization. authV2 completes at
 * once with a stand-in identity, in the result map the app parses: resultStatus "9000", memo, and
 * result = "&"-joined key="value" pairs with success, result_code "200", auth_code (new per call),
 * alipay_open_id (STUB_OPEN_ID) and, when the auth info names them, app_id and target_id echoed
 * back. The app then sends auth_code and alipay_open_id to its server.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    /** The Alipay user id the stand-in reports. */
    public static final String STUB_OPEN_ID = "stand-in-alipay-open-id-0001";

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> infoPairs = parsePairs(authInfo);
        StringBuilder result = new StringBuilder();
        append(result, "success", "true");
        append(result, "result_code", "200");
        if (infoPairs.containsKey("app_id")) {
            append(result, "app_id", infoPairs.get("app_id"));
        }
        append(result, "auth_code", UUID.randomUUID().toString().replace("-", ""));
        append(result, "alipay_open_id", STUB_OPEN_ID);
        if (infoPairs.containsKey("target_id")) {
            append(result, "target_id", infoPairs.get("target_id"));
        }
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "9000");
        map.put("memo", "");
        map.put("result", result.toString());
        return map;
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append("=\"").append(value).append('"');
    }

    /** Reads "k=v&k2=v2" (values possibly quoted) into a map; null or empty gives an empty map. */
    private static Map<String, String> parsePairs(String info) {
        Map<String, String> pairs = new HashMap<>();
        if (info == null) {
            return pairs;
        }
        for (String part : info.split("&")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = part.substring(eq + 1);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            pairs.put(part.substring(0, eq), value);
        }
        return pairs;
    }
}
