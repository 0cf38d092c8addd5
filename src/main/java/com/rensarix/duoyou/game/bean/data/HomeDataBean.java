/*
 * Models the home tab reply as a code and message envelope around one data block that groups seven
 * sections: six lists of small item types and one tips object. Each nested type is a static holder
 * of strings, apart from the list of head pictures inside each hot item, and every getter returns
 * its field with no copy, default or check. A section missing from the reply leaves its list or
 * object null, so a screen reading several sections has to test each one on its own.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of home/index (HoneDataApi): the sections of the home tab. Values that are only shown or
 * concatenated are text; hot.headpicarr is read at indexes 0 to 4 and hot.color goes to
 * Color.parseColor ("#RRGGBB").
 */
public class HomeDataBean {

    /**
     * A primitive, so it is 0 rather than null when the reply has no code; only the nested data
     * can be null.
     */
    private int code;
    private String message;
    /**
     * Null when the reply carries no data block; every section getter below is reached through it,
     * so it is the first thing to test.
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
         * The entries under the header, kept in the order the list was set; the list object is
         * handed out as is, so sorting or filtering it in place changes this bean.
         */
        private List<Entry4Bean> entry4;
        /**
         * Each of these lists holds a different item type even where the types share fields such
         * as id, product_icon and product_name; they share no supertype but Object, so one typed
         * adapter cannot take two sections without a wrapper.
         */
        private List<NowPlayBean> now_play;
        private List<FastEarnBean> fast_earn;
        private List<HotBean> hot;
        private List<NewGameBean> new_game;
        private List<NiuPersonBean> niu_person;
        /**
         * A single object rather than a list, so this section has at most one tips block, holding
         * text for the percent and the top income.
         */
        private NiuPersonTipsBean niu_person_tips;

        public List<Entry4Bean> getEntry4() {
            return entry4;
        }

        public void setEntry4(List<Entry4Bean> entry4) {
            this.entry4 = entry4;
        }

        public List<NowPlayBean> getNow_play() {
            return now_play;
        }

        public void setNow_play(List<NowPlayBean> now_play) {
            this.now_play = now_play;
        }

        public List<FastEarnBean> getFast_earn() {
            return fast_earn;
        }

        public void setFast_earn(List<FastEarnBean> fast_earn) {
            this.fast_earn = fast_earn;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        public void setHot(List<HotBean> hot) {
            this.hot = hot;
        }

        public List<NewGameBean> getNew_game() {
            return new_game;
        }

        public void setNew_game(List<NewGameBean> new_game) {
            this.new_game = new_game;
        }

        public List<NiuPersonBean> getNiu_person() {
            return niu_person;
        }

        public void setNiu_person(List<NiuPersonBean> niu_person) {
            this.niu_person = niu_person;
        }

        public NiuPersonTipsBean getNiu_person_tips() {
            return niu_person_tips;
        }

        public void setNiu_person_tips(NiuPersonTipsBean niu_person_tips) {
            this.niu_person_tips = niu_person_tips;
        }

        /**
         * One of the entries under the header; id "0" to "4" picks what a tap opens.
         */
        public static class Entry4Bean {

            /**
             * A string, so matching it against the tap choices has to be a text comparison such as
             * "0".equals(id), not a numeric one.
             */
            private String id;
            private String icon;
            private String title;
            /**
             * Short text shown with the entry; it may be null, and nothing here substitutes a
             * default.
             */
            private String tips;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }
        }

        /**
         * An item of the now_play section: id, icon, name and remaining price, all as text, with
         * no parsing done here.
         */
        public static class NowPlayBean {

            /**
             * The ids in these item types are strings, unlike the int advert_id of
             * HomeEarnOneBean, so passing one to code that expects a number needs an explicit
             * parse that fails on non-digit text.
             */
            private String id;
            private String product_icon;
            private String product_name;
            private String price_remaining;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_icon() {
                return product_icon;
            }

            public void setProduct_icon(String product_icon) {
                this.product_icon = product_icon;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getPrice_remaining() {
                return price_remaining;
            }

            public void setPrice_remaining(String price_remaining) {
                this.price_remaining = price_remaining;
            }
        }

        /**
         * An item of the fast_earn section; it has the same shape as NowPlayBean, but its amount
         * lives in fast_earn_price, so the two are not interchangeable.
         */
        public static class FastEarnBean {

            private String id;
            private String product_icon;
            private String product_name;
            private String fast_earn_price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_icon() {
                return product_icon;
            }

            public void setProduct_icon(String product_icon) {
                this.product_icon = product_icon;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getFast_earn_price() {
                return fast_earn_price;
            }

            public void setFast_earn_price(String fast_earn_price) {
                this.fast_earn_price = fast_earn_price;
            }
        }

        /**
         * An item of the hot section and the richest type here: besides icon and name it carries a
         * large banner image, a colour, a person text, a price text and a list of head pictures.
         */
        public static class HotBean {

            private String id;
            private String product_name;
            private String product_icon;
            private String big_banner;
            /**
             * Kept as the raw colour text with no format check here; any validation belongs to the
             * code that parses it.
             */
            private String color;
            private String person;
            private String price;
            /**
             * Returned as the same list object, with no copy and no length check made here.
             */
            private List<String> headpicarr;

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

            public String getBig_banner() {
                return big_banner;
            }

            public void setBig_banner(String big_banner) {
                this.big_banner = big_banner;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getPerson() {
                return person;
            }

            public void setPerson(String person) {
                this.person = person;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public List<String> getHeadpicarr() {
                return headpicarr;
            }

            public void setHeadpicarr(List<String> headpicarr) {
                this.headpicarr = headpicarr;
            }
        }

        /**
         * An item of the new_game section; index_new_price_show is display text, held and returned
         * exactly as set.
         */
        public static class NewGameBean {

            private String id;
            private String product_icon;
            private String product_name;
            private String index_new_price_show;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_icon() {
                return product_icon;
            }

            public void setProduct_icon(String product_icon) {
                this.product_icon = product_icon;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getIndex_new_price_show() {
                return index_new_price_show;
            }

            public void setIndex_new_price_show(String index_new_price_show) {
                this.index_new_price_show = index_new_price_show;
            }
        }

        /**
         * A recent high earner: the game, what the player earned with it and the player.
         */
        public static class NiuPersonBean {

            /**
             * Named advert_id here but id in the other item types, so code that opens a game from
             * several sections must read the right getter for each.
             */
            private String advert_id;
            private String game_name;
            /**
             * Text, not a number, so it can be shown directly; sorting these rows by income would
             * first need a parse.
             */
            private String member_income;
            private String nickname;
            private String headerpic;

            public String getAdvert_id() {
                return advert_id;
            }

            public void setAdvert_id(String advert_id) {
                this.advert_id = advert_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public void setGame_name(String game_name) {
                this.game_name = game_name;
            }

            public String getMember_income() {
                return member_income;
            }

            public void setMember_income(String member_income) {
                this.member_income = member_income;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeaderpic() {
                return headerpic;
            }

            public void setHeaderpic(String headerpic) {
                this.headerpic = headerpic;
            }
        }

        /**
         * Both values are text and returned unchanged, so any unit or sign in them is shown as
         * received.
         */
        public static class NiuPersonTipsBean {

            private String percent;
            private String max_income;

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getMax_income() {
                return max_income;
            }

            public void setMax_income(String max_income) {
                this.max_income = max_income;
            }
        }
    }
}
