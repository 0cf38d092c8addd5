/*
 * Maps the rank_site reply into the code and message envelope plus one DataBean that holds only
 * status.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of make_money/rank_site (MoneyRankApi): status "1" lets a banner page open.
 */
public class MoneyRankBean {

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
         * Text, so the test compares strings: a reply without status leaves it null, and
         * "1".equals(status) then gives false where status.equals("1") would throw.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
