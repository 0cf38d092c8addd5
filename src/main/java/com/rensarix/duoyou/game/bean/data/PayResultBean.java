package com.rensarix.duoyou.game.bean.data;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of the Alipay account authorization (AuthTask.authV2): resultStatus and result,
 * where result is "&"-joined key=value pairs holding result_code, auth_code and alipay_open_id.
 * The authorization succeeded when resultStatus is "9000" and result_code "200".
 */
public class PayResultBean {

    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param raw            the map the SDK returned; null gives an empty result
     * @param removeQuotes   whether values in result are wrapped in double quotes to strip
     */
    public PayResultBean(Map<String, String> raw, boolean removeQuotes) {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        String result = raw.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (removeQuotes) {
                value = unquote(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            }
        }
    }

    private static String unquote(String value) {
        String text = value.trim();
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
