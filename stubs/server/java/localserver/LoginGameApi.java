/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The game's login endpoints (login/basic, the visitor login, is in LoginApi). All are called
 * before login, with the device header only:
 *   login/send_code           (SendCodeApi: mobile, type)  a random 4-digit code, printed on the
 *                              console in place of an SMS; valid CODE_TTL_MS, at most one send per
 *                              mobile per RESEND_MS
 *   login/loginmobile         (LoginMobileApi: mobile, code)  login with a type-1 code; the user of
 *                              the mobile, or a new one
 *   login/second_verification (SecVerifyApi: opToken, operator, token)  one-key login; the carrier
 *                              can't be asked, so the opToken must be the mobile number itself
 *   login/loginwx             (LoginWeiXinApi: profile_image_url, gender, name, openid, unionid,
 *                              INVITECODE)  the user of the WeChat account, or a new one
 *   login/visitor_data        (VisitorDataApi: uid)  confirms that the device may leave the user
 *                              it is bound to (uid), for its next login
 * The suspect rule: a login of another user than the one the device is bound to is refused until
 * that switch is confirmed (login/visitor_data), with data.father.uid = the bound user; the code
 * is 3000013 on the mobile paths and 300004 on the WeChat path, as the callers read them. A WeChat
 * login on a device whose user has another WeChat bound is refused with 10016. A login that passes
 * binds the device to the user and issues a new token (LoginBean.data, LoginApi.loginData).
 */
package localserver;

import static localserver.Fields.*;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class LoginGameApi {

    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final long RESEND_MS = 60 * 1000L;
    /** SendCodeApi types: code login, change number, bind. */
    static final int TYPE_LOGIN = 1;
    static final int[] TYPES = {TYPE_LOGIN, 4, 5};
    static final int SUSPECT_MOBILE = 3000013;
    static final int SUSPECT_WX = 300004;
    static final int OTHER_WX = 10016;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginGameApi() {
    }

    static void register(Routes r) {
        r.add("login/send_code", LoginGameApi::sendCode);
        r.add("login/loginmobile", LoginGameApi::loginMobile);
        r.add("login/second_verification", LoginGameApi::secondVerification);
        r.add("login/loginwx", LoginGameApi::loginWx);
        r.add("login/visitor_data", LoginGameApi::visitorData);
    }

    static Reply sendCode(Request req) {
        String mobile = req.param("mobile", "").trim();
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(400, "手机号格式错误");
        }
        int type = intParam(req, "type");
        boolean known = false;
        for (int t : TYPES) {
            known |= t == type;
        }
        if (!known) {
            throw new ApiError(400, "参数错误");
        }
        Store store = req.store();
        long now = store.clock().millis();
        long last = store.smsSentAt(mobile);
        if (last > 0 && now - last < RESEND_MS) {
            throw new ApiError(429, "发送过于频繁，请稍后再试");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        store.putSmsCode(new SmsCode(mobile, type, code, now, now + CODE_TTL_MS));
        System.out.println("[localserver] SMS to " + mobile + " (type " + type + "): code " + code
                + ", valid " + CODE_TTL_MS / 60000 + " min");
        return Reply.ok("验证码已发送", Collections.emptyMap());
    }

    static Reply loginMobile(Request req) {
        String mobile = req.param("mobile", "").trim();
        Store store = req.store();
        SmsCode sent = store.smsCode(mobile, TYPE_LOGIN);
        if (sent == null || !sent.matches(req.param("code"), store.clock().millis())) {
            throw new ApiError(400, "验证码错误或已过期");
        }
        // kept while the suspect rule refuses, so the login can be retried after confirming
        Reply reply = loginByMobile(req, mobile);
        store.removeSmsCode(mobile, TYPE_LOGIN);
        return reply;
    }

    static Reply secondVerification(Request req) {
        String mobile = req.param("opToken", "").trim();
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiError(400, "一键登录校验失败");
        }
        return loginByMobile(req, mobile);
    }

    static Reply loginWx(Request req) {
        String unionid = req.param("unionid", "").trim();
        String openid = req.param("openid", "").trim();
        if (unionid.isEmpty() && openid.isEmpty()) {
            throw new ApiError(400, "微信授权失败");
        }
        Store store = req.store();
        User user = null;
        for (User u : store.users()) {
            if (unionid.isEmpty() ? openid.equals(u.wxOpenid) : unionid.equals(u.wxUnionid)) {
                user = u;
                break;
            }
        }
        Device device = store.device(req.deviceKey());
        User bound = store.boundUser(device);
        if (bound != null && (user == null || bound.uid != user.uid) && !bound.wxUnionid.isEmpty()) {
            throw new ApiError(OTHER_WX, "该设备已绑定其他微信，请使用原微信登录");
        }
        checkSuspect(device, bound, user, SUSPECT_WX);
        String name = req.param("name", "").trim();
        String avatar = req.param("profile_image_url", "").trim();
        if (user == null) {
            user = store.createUser();
            user.nickname = name.isEmpty() ? "微信用户" + user.uid : name;
            user.headerpic = avatar.isEmpty() ? req.content().config("default_headerpic", "") : avatar;
        }
        user.wxUnionid = unionid.isEmpty() ? openid : unionid;
        user.wxOpenid = openid;
        user.wxNickname = name;
        user.wxHeaderpic = avatar;
        return login(req, device, user);
    }

    static Reply visitorData(Request req) {
        Store store = req.store();
        Device device = store.device(req.deviceKey());
        User bound = store.boundUser(device);
        if (bound == null || !String.valueOf(bound.uid).equals(req.param("uid", "").trim())) {
            throw new ApiError(404, "账号不存在");
        }
        device.confirmedUids.add(bound.uid);
        return Reply.ok("已确认", Collections.emptyMap());
    }

    /** The mobile's user, or a new one ("用户" + last 4 digits), through the suspect rule. */
    private static Reply loginByMobile(Request req, String mobile) {
        Store store = req.store();
        User user = store.userByMobile(mobile);
        Device device = store.device(req.deviceKey());
        checkSuspect(device, store.boundUser(device), user, SUSPECT_MOBILE);
        if (user == null) {
            user = store.createUser();
            user.mobile = mobile;
            user.nickname = "用户" + mobile.substring(mobile.length() - 4);
            user.headerpic = req.content().config("default_headerpic", "");
        }
        return login(req, device, user);
    }

    /** Refuses with the code when the device is bound to another user and no switch was confirmed. */
    private static void checkSuspect(Device device, User bound, User target, int code) {
        if (bound == null || (target != null && bound.uid == target.uid)
                || device.confirmedUids.contains(bound.uid)) {
            return;
        }
        Map<String, Object> father = new LinkedHashMap<String, Object>();
        father.put("uid", String.valueOf(bound.uid));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("father", father);
        throw new ApiError(code, "该设备已登录其他账号", data);
    }

    /** Binds the device to the user (a confirmed switch is used up) and issues a token. */
    private static Reply login(Request req, Device device, User user) {
        Store store = req.store();
        if (device.boundUid != user.uid) {
            device.confirmedUids.clear();
        }
        store.bindDevice(device, user);
        String token = store.issueToken(user);
        return Reply.ok("登录成功", LoginApi.loginData(user, token, req.content()));
    }
}
