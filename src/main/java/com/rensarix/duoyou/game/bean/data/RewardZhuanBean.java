/*
 * Maps the type-5 reward reply into an envelope and a DataBean with two lists, banners and reward
 * records; the records are the List<RewardBean> that PinnedSectionBean.getData takes to build the
 * sectioned rows.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of YouZhuanYouXiApi for type 5: the user's reward records and the banners above them.
 */
public class RewardZhuanBean {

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

        private List<BannerItem> banner;
        /**
         * Null when omitted, which PinnedSectionBean.getData turns into an empty row list; it
         * starts a new header whenever the day changes, so records of one day that are not
         * adjacent get a header each.
         */
        private List<RewardBean> list;

        public List<BannerItem> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerItem> banner) {
            this.banner = banner;
        }

        public List<RewardBean> getList() {
            return list;
        }

        public void setList(List<RewardBean> list) {
            this.list = list;
        }
    }
}
