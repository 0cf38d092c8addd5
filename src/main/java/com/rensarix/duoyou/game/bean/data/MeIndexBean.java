/*
 * Models the account summary reply: code and message around a data block of nineteen fields
 * covering the profile, balances, status, the bind_wx and bind_zfb binding details with their
 * names and pictures, a red point flag, invite visibility, the VIP tip and QQ contact data.
 * Getters return each field as stored, with no defaults, parsing or checks.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of user/index (MeIndexApi): the account summary. Everything but vip_level is text, since
 * much of it is stored in SPUtils or shown as is.
 */
public class MeIndexBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no data block, so every field below is reached only after testing
     * it.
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
         * The only int in the block: 0 when missing, and usable in comparisons with no parse.
         */
        private int vip_level;
        private String headerpic;
        private String nickname;
        /**
         * These four amounts are text, so arithmetic such as adding today_money to total_money
         * needs a parse first, and the values are shown with whatever formatting the reply gives
         * them.
         */
        private String money;
        private String today_money;
        private String total_money;
        private String total_withdraw;
        /**
         * Status text whose meaning this class does not fix; callers decide which values matter.
         */
        private String status;
        /**
         * The two bind flags are text rather than booleans, and each is paired with its own name
         * and picture fields below.
         */
        private String bind_wx;
        private String bind_zfb;
        private String wechetname;
        private String wx_headerpic;
        private String zfb_nickname;
        private String zfb_headerpic;
        /**
         * red_point and show_invite are flags held as text, so each caller picks which string
         * counts as on.
         */
        private String red_point;
        private String show_invite;
        /**
         * Tip text kept apart from the int vip_level, so its wording comes from the reply rather
         * than from the number.
         */
        private String vip_str_tip;
        /**
         * qq and qq_group_url are plain strings; nothing here checks that the group link is a
         * well-formed URL.
         */
        private String qq;
        private String qq_group_url;

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getHeaderpic() {
            return headerpic;
        }

        public void setHeaderpic(String headerpic) {
            this.headerpic = headerpic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getToday_money() {
            return today_money;
        }

        public void setToday_money(String today_money) {
            this.today_money = today_money;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getTotal_withdraw() {
            return total_withdraw;
        }

        public void setTotal_withdraw(String total_withdraw) {
            this.total_withdraw = total_withdraw;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBind_wx() {
            return bind_wx;
        }

        public void setBind_wx(String bind_wx) {
            this.bind_wx = bind_wx;
        }

        public String getBind_zfb() {
            return bind_zfb;
        }

        public void setBind_zfb(String bind_zfb) {
            this.bind_zfb = bind_zfb;
        }

        public String getWechetname() {
            return wechetname;
        }

        public void setWechetname(String wechetname) {
            this.wechetname = wechetname;
        }

        public String getWx_headerpic() {
            return wx_headerpic;
        }

        public void setWx_headerpic(String wx_headerpic) {
            this.wx_headerpic = wx_headerpic;
        }

        public String getZfb_nickname() {
            return zfb_nickname;
        }

        public void setZfb_nickname(String zfb_nickname) {
            this.zfb_nickname = zfb_nickname;
        }

        public String getZfb_headerpic() {
            return zfb_headerpic;
        }

        public void setZfb_headerpic(String zfb_headerpic) {
            this.zfb_headerpic = zfb_headerpic;
        }

        public String getRed_point() {
            return red_point;
        }

        public void setRed_point(String red_point) {
            this.red_point = red_point;
        }

        public String getShow_invite() {
            return show_invite;
        }

        public void setShow_invite(String show_invite) {
            this.show_invite = show_invite;
        }

        public String getVip_str_tip() {
            return vip_str_tip;
        }

        public void setVip_str_tip(String vip_str_tip) {
            this.vip_str_tip = vip_str_tip;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getQq_group_url() {
            return qq_group_url;
        }

        public void setQq_group_url(String qq_group_url) {
            this.qq_group_url = qq_group_url;
        }
    }
}
