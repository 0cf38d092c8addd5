package com.rensarix.duoyou.subject.data.entity;

/**
 *    desc   : 金币明细 (one entry of data.list of mjb/gold_log)
 *
 * created holds the time in unix seconds as text; the adapter parses it.
 */
public class CoinDetailsBean {

    private String title;
    private String created;
    private String changes;

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getChanges() {
        return changes;
    }
}
