/*
 * Wraps the profile reply: code and message around data with a picture, a nickname, a numeric
 * gender, a birthday text and an address text, each returned as set.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of user/info (InfoApi): the profile rows. gender 0 is 男; birthday is yyyyMMdd or "0".
 */
public class InfoApiBean {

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

        private String headerpic;
        private String nickname;
        /**
         * An int, so it reads 0 when the reply has no gender at all, which cannot be told apart
         * from a 0 that was sent.
         */
        private int gender;
        /**
         * Held as text, not a date object, so any calendar math starts by parsing it; no format is
         * checked here.
         */
        private String birthday;
        /**
         * Free text returned unchanged; this class does not split it into parts.
         */
        private String address;

        public String getHeaderpic() {
            return headerpic;
        }

        public void setHeaderpic(String headerpic) {
            this.headerpic = headerpic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
