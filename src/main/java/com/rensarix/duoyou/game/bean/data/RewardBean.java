package com.rensarix.duoyou.game.bean.data;

/**
 * One reward record (element of RewardZhuanBean.data.list), or the header of one day that
 * PinnedSectionBean builds: then created holds the day's date text and total_sum the day's total.
 * For records, created is the time in epoch seconds as text and cid "1" marks a recharge reward.
 */
public class RewardBean {

    private String product_name;
    private String product_icon;
    private String price;
    private int use_card_status;
    private String card_earn;
    private String cid;
    private String period;
    private String time;
    private String created;
    private String total_sum;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTotal_sum() {
        return total_sum;
    }

    public void setTotal_sum(String total_sum) {
        this.total_sum = total_sum;
    }
}
