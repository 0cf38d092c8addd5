/*
 * Maps the new-user red-bag reply: an envelope, then a DataBean with money, pre3status and a list
 * of ListBean bags in the order the server sends, current bag first.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of redbag/index (NewRenMiaoTiApi): the four new-user red bags, the current one first.
 * status 0 in progress, 1 ready, 2 withdrawn; comp_time and condition are the progress and its
 * goal as integer text.
 */
public class XinRenBean {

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

        private String money;
        private String pre3status;
        /**
         * Index 0 is the current bag; null when the reply omits the list.
         */
        private List<ListBean> list;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPre3status() {
            return pre3status;
        }

        public void setPre3status(String pre3status) {
            this.pre3status = pre3status;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private int bag;
            private String title;
            /**
             * A primitive int, so a bag whose reply omits status reads as 0, in progress.
             */
            private int status;
            /**
             * A double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so
             * round when showing or adding awards.
             */
            private double award;
            /**
             * Progress as integer text; Integer.parseInt throws NumberFormatException on null,
             * empty or "3.0", so parse it inside a try.
             */
            private String comp_time;
            /**
             * The goal for comp_time, also integer text: "3" over "10" is 3 of 10, 30 percent, and
             * a goal of "0" makes that an int division by zero, which throws.
             */
            private String condition;

            public int getBag() {
                return bag;
            }

            public void setBag(int bag) {
                this.bag = bag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public double getAward() {
                return award;
            }

            public void setAward(double award) {
                this.award = award;
            }

            public String getComp_time() {
                return comp_time;
            }

            public void setComp_time(String comp_time) {
                this.comp_time = comp_time;
            }

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }
        }
    }
}
