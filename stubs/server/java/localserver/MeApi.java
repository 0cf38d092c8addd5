/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The game's Me tab and the screens it opens (MeFragment, SetActivity, SetAppActivity and the
 * binding screens); every endpoint but upload/file needs the token:
 *   user/info           (InfoApi)         the profile: headerpic, nickname, gender, birthday,
 *                                          address
 *   user/info_edit      (InfoEditApi)     changes the profile fields that are sent
 *   upload/avatar       (OssHelper)       multipart upload of an avatar picture ("file", "token")
 *   upload/file         (the avatar URL)  the uploaded picture (param name)
 *   inviter/bind        (ShiFuBindApi)    enters another user's invite code
 *   user/bind_mobile    (BindMobileApi)   binds or changes the mobile with a type-4/5 code
 *                                          (sent by LoginGameApi's login/send_code)
 *   user/bind_wx        (WxBingApi)       binds the WeChat account from the sign-in
 *   withdraw/alipayauth (AlipayauthApi)   the Alipay auth info string, with a new target_id
 *   withdraw/alipayinfo (AlipayinfoApi)   binds the Alipay account the authorization reported
 */
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.LinkedHashMap;
import java.util.Map;

final class MeApi {

    static final String MOBILE = "^1[3-9]\\d{9}$";
    static final int MAX_NICKNAME = 16;
    static final int MAX_ADDRESS = 50;
    static final int MAX_PICTURE = 5 * 1024 * 1024;
    static final String CODE_WRONG = "验证码错误或已过期";
    static final DateTimeFormatter YMD =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private static final SecureRandom RANDOM = new SecureRandom();

    private MeApi() {
    }

    static void register(Routes r) {
        r.add("user/info", MeApi::info);
        r.add("user/info_edit", MeApi::infoEdit);
        r.add("upload/avatar", MeApi::uploadAvatar);
        r.add("upload/file", MeApi::file);
        r.add("inviter/bind", MeApi::inviterBind);
        r.add("user/bind_mobile", MeApi::bindMobile);
        r.add("user/bind_wx", MeApi::bindWx);
        r.add("withdraw/alipayauth", MeApi::alipayAuth);
        r.add("withdraw/alipayinfo", MeApi::alipayInfo);
    }

    // ---- summary and profile ----

    static Reply info(Request req) {
        return Reply.ok(profile(req.store().auth(req)));
    }

    /**
     * Changes each sent field (nickname 1-16 characters, gender "0"/"1", birthday a real
     * yyyyMMdd day not after today, address at most 50 characters, headerpic not empty); nothing
     * changes when one is wrong. data: the profile.
     */
    static Reply infoEdit(Request req) {
        User u = req.store().auth(req);
        String nickname = req.param("nickname");
        String gender = req.param("gender");
        String birthday = req.param("birthday");
        String address = req.param("address");
        String headerpic = req.param("headerpic");
        if (nickname == null && gender == null && birthday == null && address == null
                && headerpic == null) {
            throw new ApiError(400, "没有要修改的资料");
        }
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty()) {
                throw new ApiError(400, "昵称不能为空");
            }
            if (nickname.codePointCount(0, nickname.length()) > MAX_NICKNAME) {
                throw new ApiError(400, "昵称不能超过" + MAX_NICKNAME + "个字");
            }
        }
        if (gender != null && !"0".equals(gender) && !"1".equals(gender)) {
            throw new ApiError(400, "性别参数错误");
        }
        if (birthday != null) {
            LocalDate day;
            try {
                day = LocalDate.parse(birthday, YMD);
            } catch (DateTimeParseException e) {
                throw new ApiError(400, "生日格式错误");
            }
            if (day.isAfter(req.store().today())) {
                throw new ApiError(400, "生日不能晚于今天");
            }
        }
        if (address != null && address.trim().codePointCount(0, address.trim().length()) > MAX_ADDRESS) {
            throw new ApiError(400, "所在地不能超过" + MAX_ADDRESS + "个字");
        }
        if (headerpic != null && headerpic.trim().isEmpty()) {
            throw new ApiError(400, "头像不能为空");
        }
        if (nickname != null) {
            u.nickname = nickname;
        }
        if (gender != null) {
            u.gender = Integer.parseInt(gender);
        }
        if (birthday != null) {
            u.birthday = birthday;
        }
        if (address != null) {
            u.address = address.trim();
        }
        if (headerpic != null) {
            u.headerpic = headerpic.trim();
        }
        return Reply.ok("修改成功", profile(u));
    }

    private static Map<String, Object> profile(User u) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("headerpic", u.headerpic);
        d.put("nickname", u.nickname);
        d.put("gender", u.gender);
        d.put("birthday", u.birthday);
        d.put("address", u.address);
        return d;
    }

    // ---- avatar upload ----

    /**
     * A multipart form with "token" and the picture as "file" (image/*, at most 5 MB). The file
     * is kept in the store; data {url}: its address relative to the server.
     */
    static Reply uploadAvatar(Request req) {
        Map<String, Part> parts = multipart(req);
        Part token = parts.get("token");
        User u = req.store().auth(token == null ? null : token.text());
        Part file = parts.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(400, "请选择图片");
        }
        if (!file.type.toLowerCase().startsWith("image/")) {
            throw new ApiError(400, "只能上传图片");
        }
        if (file.bytes.length > MAX_PICTURE) {
            throw new ApiError(400, "图片不能超过5M");
        }
        String name = file.filename.toLowerCase();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : "";
        String stored = "avatar_" + u.uid + "_" + hex(8) + ext;
        req.store().putFile(stored, file.bytes, file.type);
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("url", "upload/file?name=" + stored);
        return Reply.ok("上传成功", d);
    }

    /** The uploaded file named by param name. */
    static Reply file(Request req) {
        String name = req.param("name", "");
        byte[] bytes = req.store().file(name);
        if (bytes == null) {
            throw new ApiError(404, "文件不存在");
        }
        return Reply.file(bytes, req.store().fileType(name));
    }

    /** One part of a multipart form. */
    private static final class Part {
        String filename = "";
        String type = "text/plain";
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body, by name; empty when the body is no such form. */
    private static Map<String, Part> multipart(Request req) {
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || !type.toLowerCase().startsWith("multipart/form-data")) {
            return parts;
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 keeps each byte as one char, so the parts can be cut as text and turned back
        String body = new String(req.body(), StandardCharsets.ISO_8859_1);
        for (String chunk : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = chunk.substring(0, head);
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Part p = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    String filename = attribute(line, "filename");
                    p.filename = filename == null ? "" : filename;
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                p.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name, p);
            }
        }
        return parts;
    }

    /** The value of key="…" in a Content-Disposition line, or null. */
    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1
                        ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    // ---- invite code ----

    /** Enters another user's invite code once. data {inviter_uid}. */
    static Reply inviterBind(Request req) {
        Store store = req.store();
        User u = store.auth(req);
        String code = req.param("code", "").trim().toUpperCase();
        if (code.isEmpty()) {
            throw new ApiError(400, "请输入邀请码");
        }
        User inviter = null;
        for (User other : store.users()) {
            if (other.inviteCode.equals(code)) {
                inviter = other;
            }
        }
        if (inviter == null) {
            throw new ApiError(404, "邀请码不存在");
        }
        if (inviter.uid == u.uid) {
            throw new ApiError(409, "不能填写自己的邀请码");
        }
        if (u.inviterUid != 0) {
            throw new ApiError(409, "您已绑定过邀请人");
        }
        u.inviterUid = inviter.uid;
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("inviter_uid", String.valueOf(inviter.uid));
        return Reply.ok("绑定成功", d);
    }

    // ---- mobile ----

    /**
     * Binds the mobile to the user (replacing an earlier one) with a code sent for binding (type
     * 5) or for changing the number (type 4); the code is used up. data {mobile}.
     */
    static Reply bindMobile(Request req) {
        Store store = req.store();
        User u = store.auth(req);
        String mobile = req.param("mobile", "").trim();
        String code = req.param("code", "").trim();
        if (!mobile.matches(MOBILE)) {
            throw new ApiError(400, "手机号格式错误");
        }
        if (code.isEmpty()) {
            throw new ApiError(400, "请输入验证码");
        }
        SmsCode used = null;
        for (int type : new int[] {5, 4}) {
            SmsCode c = store.smsCode(mobile, type);
            if (c != null && c.matches(code, store.clock().millis())) {
                used = c;
            }
        }
        if (used == null) {
            throw new ApiError(400, CODE_WRONG);
        }
        User other = store.userByMobile(mobile);
        if (other != null && other.uid != u.uid) {
            throw new ApiError(409, "该手机号已绑定其他账号");
        }
        u.mobile = mobile;
        store.removeSmsCode(mobile, used.type);
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("mobile", mobile);
        return Reply.ok("绑定成功", d);
    }

    // ---- WeChat and Alipay ----

    /**
     * Binds the signed-in WeChat account (unionid, else openid) to the user. data: the login
     * data (LoginBean) with the token sent.
     */
    static Reply bindWx(Request req) {
        Store store = req.store();
        User u = store.auth(req);
        String unionid = req.param("unionid", req.param("openid", "")).trim();
        if (unionid.isEmpty()) {
            throw new ApiError(400, "微信授权失败");
        }
        User other = store.userByUnionid(unionid);
        if (other != null && other.uid != u.uid) {
            throw new ApiError(409, "该微信已绑定其他账号");
        }
        if (!u.wxUnionid.isEmpty() && !u.wxUnionid.equals(unionid)) {
            throw new ApiError(409, "您已绑定其他微信");
        }
        u.wxUnionid = unionid;
        u.wxOpenid = req.param("openid", "");
        u.wxNickname = req.param("name", "");
        u.wxHeaderpic = req.param("profile_image_url", "");
        return Reply.ok("绑定成功", LoginApi.loginData(u, req.param("token"), req.content()));
    }

    /** data {authString}: the auth info for the Alipay SDK, with a new target_id kept for the user. */
    static Reply alipayAuth(Request req) {
        User u = req.store().auth(req);
        u.alipayTargetId = hex(16);
        String info = "apiname=com.alipay.account.auth&app_id="
                + req.content().config("alipay_app_id", "2021000000000000")
                + "&scope=auth_user&target_id=" + u.alipayTargetId;
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("authString", info);
        return Reply.ok(d);
    }

    /**
     * Binds the Alipay account (alipayOpenId, with the authCode of the authorization the user
     * asked for last). data {nick_name, avatar}.
     */
    static Reply alipayInfo(Request req) {
        User u = req.store().auth(req);
        String authCode = req.param("authCode", "").trim();
        String openId = req.param("alipayOpenId", "").trim();
        if (authCode.isEmpty() || openId.isEmpty()) {
            throw new ApiError(400, "支付宝授权失败");
        }
        if (u.alipayTargetId.isEmpty()) {
            throw new ApiError(409, "请先发起支付宝授权");
        }
        u.alipayTargetId = "";
        u.alipayOpenId = openId;
        u.alipayNick = "支付宝用户" + openId.substring(Math.max(0, openId.length() - 4));
        Map<String, String> d = new LinkedHashMap<String, String>();
        d.put("nick_name", u.alipayNick);
        d.put("avatar", u.alipayAvatar);
        return Reply.ok("绑定成功", d);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
