/*
 * Maps the sign-in status reply into an envelope and a DataBean with an int status and a text
 * award.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of SignExitApi: status 1 when today's sign-in is not done yet, with that sign-in's award.
 */
public class SignExitBean {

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
         * A primitive int, so a reply without status gives 0, which the status-1 test reads as
         * sign-in already done.
         */
        private int status;
        /**
         * Text as sent, so showing it needs no formatting, but adding awards means parsing, which
         * fails on null or empty text.
         */
        private String award;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }
    }
}
