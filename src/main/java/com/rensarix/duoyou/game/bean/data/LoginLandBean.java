/*
 * Shapes the refused-login reply: the usual code and message, then data with a father block that
 * holds just a uid string.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of a login refused because the device is bound to another account: data.father is that
 * account.
 */
public class LoginLandBean {

    private int code;
    private String message;
    /**
     * The uid sits three levels down, and each level on the way may be null.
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

        /**
         * Null when the reply names no such account, so test getFather() before calling getUid()
         * on it.
         */
        private FatherBean father;

        public FatherBean getFather() {
            return father;
        }

        public void setFather(FatherBean father) {
            this.father = father;
        }

        public static class FatherBean {

            /**
             * The only field of the deepest block, a String like the uid in LoginBean.
             */
            private String uid;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
