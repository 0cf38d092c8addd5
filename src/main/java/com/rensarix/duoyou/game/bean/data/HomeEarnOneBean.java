/*
 * Models the reply for a single earnable game. Its data block holds a numeric advert_id, an icon,
 * a name and a sur text, two small blocks that each pair a title with a sur text for play and for
 * recharge, and a list of tag strings. Getters return fields as stored, so absent blocks or lists
 * are null and an absent advert_id is 0.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of home/earn_one (EarnOneApi): one game to earn with, its play and recharge rewards and
 * its tags.
 */
public class HomeEarnOneBean {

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
         * An int, unlike the string ids of HomeDataBean, so it is 0 when missing and needs no
         * parsing before numeric use.
         */
        private int advert_id;
        private String icon;
        private String name;
        private String sur;
        /**
         * PlayBean and RechargeBean have the same two fields but stay separate types, so a helper
         * written for one does not accept the other.
         */
        private PlayBean play;
        private RechargeBean recharge;
        /**
         * Tag texts in list order; null rather than empty when absent, so test it before
         * iterating.
         */
        private List<String> tag;

        public int getAdvert_id() {
            return advert_id;
        }

        public void setAdvert_id(int advert_id) {
            this.advert_id = advert_id;
        }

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

        public String getSur() {
            return sur;
        }

        public void setSur(String sur) {
            this.sur = sur;
        }

        public PlayBean getPlay() {
            return play;
        }

        public void setPlay(PlayBean play) {
            this.play = play;
        }

        public RechargeBean getRecharge() {
            return recharge;
        }

        public void setRecharge(RechargeBean recharge) {
            this.recharge = recharge;
        }

        public List<String> getTag() {
            return tag;
        }

        public void setTag(List<String> tag) {
            this.tag = tag;
        }

        public static class PlayBean {

            private String title;
            /**
             * Each block keeps its own sur beside the outer DataBean's sur, so the three values
             * are read from different getters and never merged here.
             */
            private String sur;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSur() {
                return sur;
            }

            public void setSur(String sur) {
                this.sur = sur;
            }
        }

        public static class RechargeBean {

            private String title;
            private String sur;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSur() {
                return sur;
            }

            public void setSur(String sur) {
                this.sur = sur;
            }
        }
    }
}
