/*
 * Holds the start-up settings reply as an envelope and one DataBean of four text fields; the
 * getters return exactly what was parsed, and null for any field the reply omits.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of getQQqunApi: the start-up settings (QQ group link and number, video ad type, app
 * version), all text as they go to SPUtils.
 */
public class QQqunBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so reading any setting needs a null check on this
     * first.
     */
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

        private String qq_group_url;
        private String qq_group;
        /**
         * Kept as text even when it holds a number, so comparing it with a number means parsing it
         * first.
         */
        private String ad_type;
        /**
         * Comparing version text character by character puts "10" before "9"; ranking versions
         * means splitting and parsing the parts.
         */
        private String app_version;

        public String getQq_group_url() {
            return qq_group_url;
        }

        public void setQq_group_url(String qq_group_url) {
            this.qq_group_url = qq_group_url;
        }

        public String getQq_group() {
            return qq_group;
        }

        public void setQq_group(String qq_group) {
            this.qq_group = qq_group;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }
    }
}
