/*
 * Maps the update reply into an envelope and a DataBean with the newer version's name, the forced
 * flag, the content text, the download address and an md5 value.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of VersionApi: the newer version, remind 1 when the update is forced, and where to
 * download it.
 */
public class VersionBean {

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

        /**
         * Only names the newer version; whether one exists is decided by the server from the
         * version code that VersionApi's header carries.
         */
        private String vername;
        /**
         * A primitive int, so a reply without remind gives 0 and the update counts as optional.
         */
        private int remind;
        private String content;
        /**
         * Download address as text, null when absent.
         */
        private String newsite;
        /**
         * Stored as received; nothing in this class compares it with anything.
         */
        private String md5;

        public String getVername() {
            return vername;
        }

        public void setVername(String vername) {
            this.vername = vername;
        }

        public int getRemind() {
            return remind;
        }

        public void setRemind(int remind) {
            this.remind = remind;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNewsite() {
            return newsite;
        }

        public void setNewsite(String newsite) {
            this.newsite = newsite;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
