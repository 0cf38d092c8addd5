/*
 * Plain Serializable data holder for one sign-in entry: an award, an isVideo flag, a status and a
 * title, exposed through getters and setters.
 */
package com.rensarix.duoyou.subject.data.entity;

import java.io.Serializable;

/**
 *    desc   : 签到
 */
public class SignBean implements Serializable {

    /**
     * The fields are boxed Integer, so a value that is never set stays null rather than 0, and
     * toString prints it as "null".
     */
    private Integer award;
    private Integer isVideo;
    private Integer status;
    private String title;

    @Override
    public String toString() {
        return "SignBean{" +
            "award=" + award +
            ", isVideo=" + isVideo +
            ", status=" + status +
            ", title='" + title + '\'' +
            '}';
    }

    public Integer getAward() {
        return award;
    }

    public void setAward(Integer award) {
        this.award = award;
    }

    public Integer getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(Integer isVideo) {
        this.isVideo = isVideo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
