/*
 * Carries the bound Alipay account's details under a code and message envelope; both details are
 * plain strings returned exactly as set.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of withdraw/alipayinfo (AlipayinfoApi): the bound Alipay account's nick name and avatar.
 */
public class AlipayinfoBean {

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
         * The field and both of its accessors keep the underscore spelling, so any code that
         * reaches this value by name must use nick_name as written.
         */
        private String nick_name;
        /**
         * Held as a string, not a loaded image, and null if never set.
         */
        private String avatar;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
