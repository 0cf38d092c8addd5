// Stand-in for the app template's Umeng sign-in module (not published): only the members the app calls.
package com.hjq.umeng;

/** Sign-in callbacks and the identity a sign-in gives. */
public final class UmengLogin {

    private UmengLogin() {
    }

    /** Callbacks of one sign-in, on the main thread. */
    public interface OnLoginListener {

        default void onStart(Platform platform) {
        }

        void onSucceed(Platform platform, LoginData data);

        default void onError(Platform platform, Throwable t) {
        }

        default void onCancel(Platform platform) {
        }
    }

    /** The signed-in user as the platform reports it. */
    public static final class LoginData {

        private final String mOpenid;
        private final String mUnionid;
        private final String mName;
        private final String mSex;
        private final String mAvatar;

        LoginData(String openid, String unionid, String name, String sex, String avatar) {
            mOpenid = openid;
            mUnionid = unionid;
            mName = name;
            mSex = sex;
            mAvatar = avatar;
        }

        public String getOpenid() {
            return mOpenid;
        }

        public String getUnionid() {
            return mUnionid;
        }

        public String getName() {
            return mName;
        }

        public String getSex() {
            return mSex;
        }

        public String getAvatar() {
            return mAvatar;
        }
    }
}
