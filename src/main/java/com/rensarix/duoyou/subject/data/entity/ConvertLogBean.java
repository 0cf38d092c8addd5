package com.rensarix.duoyou.subject.data.entity;

/**
 *    desc   : 兑换记录 (one entry of data.list of mjb/convert_log)
 *
 * created is shown as it comes, so it is kept as text.
 */
public class ConvertLogBean {

    private String title;
    private String created;
    private String price;

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getPrice() {
        return price;
    }
}
