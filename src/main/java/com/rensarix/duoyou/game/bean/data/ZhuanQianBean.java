/*
 * Maps a game-tab reply into an envelope and a DataBean with banners and a list of ListBean games.
 * Each ListBean carries both the server's fields and three transient fields of screen state, and a
 * newly built ListBean starts those three at 0, false and null.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of YouZhuanYouXiApi for the game tabs: the games of one tab and the banners above them.
 */
public class ZhuanQianBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data object; check it before reading banner or list.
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
         * Null when the reply has no banners; BannerItem is shared with RewardZhuanBean, so a
         * change there touches both replies.
         */
        private List<BannerItem> banner;
        /**
         * Null when the tab has no list field; each entry is a ListBean that the screen then
         * updates in place.
         */
        private List<ListBean> list;

        public List<BannerItem> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerItem> banner) {
            this.banner = banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One game. serve_end is in epoch seconds, line_status 2 means live. type, overdue and
         * endTime are set by the list screen, not read from the reply.
         */
        public static class ListBean {

            /**
             * Text, so ids compare with equals.
             */
            private String id;
            private String product_name;
            private String product_icon;
            private int use_card_status;
            private String card_earn;
            private String price_desc;
            /**
             * Epoch seconds in a long: times 1000 gives the milliseconds Java time classes use,
             * and 1,700,000,000 times 1000 is far past Integer.MAX_VALUE 2,147,483,647, so the
             * product must stay long. A missing field gives 0.
             */
            private long serve_end;
            /**
             * A primitive int, so a game whose reply omits line_status reads as 0, not 2, and
             * counts as not live.
             */
            private int line_status;
            private int attending;
            private String h5_game_url;
            private String period;
            /**
             * Transient, so Java serialization and serializers that honour the modifier skip it;
             * its value lasts only while the screen holds this object.
             */
            private transient int type;
            /**
             * False until the screen sets it; reading it before that tells nothing about
             * serve_end.
             */
            private transient boolean overdue;
            /**
             * Text the screen derives, null until set.
             */
            private transient String endTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_icon() {
                return product_icon;
            }

            public void setProduct_icon(String product_icon) {
                this.product_icon = product_icon;
            }

            public int getUse_card_status() {
                return use_card_status;
            }

            public void setUse_card_status(int use_card_status) {
                this.use_card_status = use_card_status;
            }

            public String getCard_earn() {
                return card_earn;
            }

            public void setCard_earn(String card_earn) {
                this.card_earn = card_earn;
            }

            public String getPrice_desc() {
                return price_desc;
            }

            public void setPrice_desc(String price_desc) {
                this.price_desc = price_desc;
            }

            public long getServe_end() {
                return serve_end;
            }

            public void setServe_end(long serve_end) {
                this.serve_end = serve_end;
            }

            public int getLine_status() {
                return line_status;
            }

            public void setLine_status(int line_status) {
                this.line_status = line_status;
            }

            public int getAttending() {
                return attending;
            }

            public void setAttending(int attending) {
                this.attending = attending;
            }

            public String getH5_game_url() {
                return h5_game_url;
            }

            public void setH5_game_url(String h5_game_url) {
                this.h5_game_url = h5_game_url;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean getOverdue() {
                return overdue;
            }

            public void setOverdue(boolean overdue) {
                this.overdue = overdue;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }
    }
}
