/*
 * Carries one parsed message-page reply: the code and message envelope, then a list of DataBean
 * entries, each a plain holder whose setters store and whose getters return one field with no
 * checks or conversion.
 */
package com.rensarix.duoyou.game.bean.data;

import java.util.List;

/**
 * Reply of user/msg (MesgApi): one page of messages, newest first. status 1 is unread, 0 read.
 */
public class MeaasgeBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data field, so callers iterate it only after a null check.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Text, not a number, so ids are compared with equals.
         */
        private String id;
        private String title;
        private String content;
        /**
         * A primitive int, so a message whose reply omits status keeps the default 0 and counts as
         * read rather than unread.
         */
        private int status;
        private String created;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
