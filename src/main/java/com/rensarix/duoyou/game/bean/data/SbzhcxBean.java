/*
 * Maps the device-binding reply: an envelope whose DataBean holds the jump_vest switch, the weixin
 * flag and a nested MemberBean with the bound WeChat user's nickname, headerpic and unionid.
 */
package com.rensarix.duoyou.game.bean.data;

/**
 * Reply of login/utdid_bind_wx (SbzhcxApi): whether the app opens its other face (jump_vest "1"),
 * and the WeChat user already bound to this device (weixin, member).
 */
public class SbzhcxBean {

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
         * Text: only an exact "1" matches, and a missing field stays null, which
         * "1".equals(jump_vest) reads as off.
         */
        private String jump_vest;
        /**
         * A primitive boolean, so a reply without weixin reads as false, the same as no bound
         * user.
         */
        private boolean weixin;
        /**
         * Null when the reply carries no member; read it only after that check, whatever weixin
         * says, since nothing in this class ties the two fields together.
         */
        private MemberBean member;

        public String getJump_vest() {
            return jump_vest;
        }

        public void setJump_vest(String jump_vest) {
            this.jump_vest = jump_vest;
        }

        public boolean isWeixin() {
            return weixin;
        }

        public void setWeixin(boolean weixin) {
            this.weixin = weixin;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public static class MemberBean {

            private String nickname;
            private String headerpic;
            /**
             * Text as received, null when absent; nothing in the bean checks or changes it.
             */
            private String unionid;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeaderpic() {
                return headerpic;
            }

            public void setHeaderpic(String headerpic) {
                this.headerpic = headerpic;
            }

            public String getUnionid() {
                return unionid;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }
        }
    }
}
