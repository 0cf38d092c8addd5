package com.rensarix.duoyou.subject.data.entity;

/**
 *    desc   : 活动任务 (one entry of data.list of mjb/active)
 *
 * Boxed fields stay null when the reply omits them; MessageFragment keeps the status as a view
 * tag and reads it back as an Integer.
 */
public class ActiveBean {

    private Integer award;
    private String name;
    private Integer status;

    public Integer getAward() {
        return award;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }
}
