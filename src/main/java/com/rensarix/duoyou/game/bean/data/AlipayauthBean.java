/*
 * Wraps the reply that carries an Alipay authorization string: code and message at the top, the
 * string itself in the nested data block, returned untouched by its getter.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of withdraw/alipayauth (AlipayauthApi): the auth info string handed to the Alipay SDK.
 */
public class AlipayauthBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Passed on as is; no trimming or validation happens here, and it is null when data held
         * no such value.
         */
        private String authString;

        public String getAuthString() {
            return authString;
        }

        public void setAuthString(String authString) {
            this.authString = authString;
        }
    }
}
