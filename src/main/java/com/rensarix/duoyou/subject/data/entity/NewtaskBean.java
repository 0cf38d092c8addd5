package com.rensarix.duoyou.subject.data.entity;

/**
 *    desc   : 新手任务 (one entry of mjb/newtask)
 *
 * status: 0 not done, 1 done and waiting to be claimed, anything else claimed.
 */
public class NewtaskBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
