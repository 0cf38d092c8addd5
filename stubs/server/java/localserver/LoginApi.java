/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * Login endpoints. login/basic: visitor login for the game (BasicApi, header headerInfo), the
 * vest (BasicApi) and the subject side (API_LoginBasic, header dwheaderinfo).
 */
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class LoginApi {

    private LoginApi() {
    }

    static void register(Routes r) {
        r.add("login/basic", LoginApi::basic);
    }

    /**
     * The user bound to the requesting device, or a new visitor ("游客"+uid) bound to it; a new
     * token either way.
     */
    static Reply basic(Request req) {
        Store store = req.store();
        Device device = store.device(req.deviceKey());
        User user = store.boundUser(device);
        if (user == null) {
            user = store.createUser();
            user.visitor = true;
            user.nickname = "游客" + user.uid;
            user.headerpic = req.content().config("default_headerpic", "");
            store.bindDevice(device, user);
        }
        String token = store.issueToken(user);
        return Reply.ok("登录成功", loginData(user, token, req.content()));
    }

    /** The login reply's data (LoginBean.data on the app side): every value a non-null String. */
    static Map<String, String> loginData(User u, String token, Content content) {
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("access_token", token);
        d.put("uid", String.valueOf(u.uid));
        d.put("nickname", u.nickname);
        d.put("headerpic", u.headerpic);
        d.put("mobile", u.mobile);
        d.put("pwd_set", u.pwdSet ? "1" : "0");
        d.put("alipayname", u.alipayNick);
        d.put("ali_avatar", u.alipayAvatar);
        d.put("step", u.step);
        d.put("my_invite", u.inviteCode);
        d.put("less_red_bag", content.config("less_red_bag", "0.30"));
        return d;
    }
}
