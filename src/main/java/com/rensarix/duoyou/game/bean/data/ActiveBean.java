/*
 * Holds the parsed reply of the activity request: a numeric code, a message, and a nested data
 * block with a banner list, a status, a link and an image. Each accessor hands back the field as
 * stored, with no default or check, so an absent value stays null, or 0 for code.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of make_money/active (ActiveApi): the home screen's floating activity entry. status "1"
 * with url and img_url set shows the float.
 */
public class ActiveBean {

    /**
     * A primitive int, so it reads 0 when the reply carries no code at all.
     */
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
         * The elements are typed Object, so this class fixes no structure for them and a caller
         * must inspect or cast each one.
         */
        private List<Object> banner;
        private String status;
        private String url;
        private String img_url;

        public List<Object> getBanner() {
            return banner;
        }

        public void setBanner(List<Object> banner) {
            this.banner = banner;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
