/*
 * Holds a login reply: code and message plus a data block with the session token, user id, contact
 * and payment account details, setup flags and invite data. All ten data fields are strings and
 * each getter returns its field directly, so a missing key comes back null.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of every login and of the WeChat bind: the session and the profile the app stores in
 * SPUtils, so every value is text. step goes to FIRST_ENTRY and is parsed as an integer.
 */
public class LoginBean {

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
         * Held as plain text and returned unchanged; this class neither stores nor refreshes it.
         */
        private String access_token;
        /**
         * A string here, so it compares with other uid strings, such as the father uid of
         * LoginLandBean, without conversion.
         */
        private String uid;
        private String nickname;
        private String mobile;
        /**
         * A flag kept as text rather than a boolean, so callers test it by string comparison.
         */
        private String pwd_set;
        private String alipayname;
        private String ali_avatar;
        /**
         * Text even though it is later read as an integer; a non-numeric or null value reaches
         * that parse unchanged, since no check happens here.
         */
        private String step;
        private String my_invite;
        /**
         * Text like the rest; no numeric or currency handling is done in this bean.
         */
        private String less_red_bag;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPwd_set() {
            return pwd_set;
        }

        public void setPwd_set(String pwd_set) {
            this.pwd_set = pwd_set;
        }

        public String getAlipayname() {
            return alipayname;
        }

        public void setAlipayname(String alipayname) {
            this.alipayname = alipayname;
        }

        public String getAli_avatar() {
            return ali_avatar;
        }

        public void setAli_avatar(String ali_avatar) {
            this.ali_avatar = ali_avatar;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getMy_invite() {
            return my_invite;
        }

        public void setMy_invite(String my_invite) {
            this.my_invite = my_invite;
        }

        public String getLess_red_bag() {
            return less_red_bag;
        }

        public void setLess_red_bag(String less_red_bag) {
            this.less_red_bag = less_red_bag;
        }
    }
}
