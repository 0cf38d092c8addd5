/*
 * Models the ranking reply: code and message, then data holding a list of rows, each with an icon,
 * a name and two values. The nested types are static, so rows can be built without an outer
 * instance. Every getter returns its field directly, including the list itself, so changing the
 * returned list changes the bean.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of make_money/ranking (ChessGamesApi): the ranking rows. Every value is display text.
 */
public class ChessGamesBean {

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
         * Null, not empty, when no list was set, so a caller iterating it has to test it first.
         */
        private List<RankBean> rank;

        public List<RankBean> getRank() {
            return rank;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        public static class RankBean {

            private String icon;
            private String name;
            /**
             * Kept as a String even though it reads like a quantity, so no numeric parsing or
             * formatting happens here and the text reaches the row as delivered.
             */
            private String compliance_value;
            private String award_value;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCompliance_value() {
                return compliance_value;
            }

            public void setCompliance_value(String compliance_value) {
                this.compliance_value = compliance_value;
            }

            public String getAward_value() {
                return award_value;
            }

            public void setAward_value(String award_value) {
                this.award_value = award_value;
            }
        }
    }
}
