/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * Endpoints of the subject screens (com.rensarix.duoyou.subject, header dwheaderinfo):
 *   mjb/login   (API_MjbLogin: profile_image_url, gender, name, openid, unionid)  WeChat login:
 *               the user with this unionid (else openid), or a new one with the WeChat profile;
 *               the device is bound to it and a new token issued; data as login/basic's
 * (login/basic, the visitor login, is LoginApi's; mjb/convert, the goods, is SubjectShopApi's.)
 */
package localserver;

final class SubjectApi {

    private SubjectApi() {
    }

    static void register(Routes r) {
        r.add("mjb/login", SubjectApi::login);
    }

    static Reply login(Request req) {
        String openid = req.param("openid", "");
        String unionid = req.param("unionid", openid);
        if (unionid.isEmpty()) {
            throw new ApiError(400, "微信授权信息缺失");
        }
        Store store = req.store();
        User user = store.userByUnionid(unionid);
        String name = req.param("name", "微信用户");
        String avatar = req.param("profile_image_url", "");
        if (user == null) {
            user = store.createUser();
            user.wxUnionid = unionid;
            user.nickname = name;
            user.headerpic = avatar;
        }
        user.wxNickname = name;
        user.wxHeaderpic = avatar;
        store.bindDevice(store.device(req.deviceKey()), user);
        String token = store.issueToken(user);
        return Reply.ok("登录成功", LoginApi.loginData(user, token, req.content()));
    }
}
