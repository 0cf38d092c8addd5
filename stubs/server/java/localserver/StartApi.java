/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * Start-up endpoints, called by the splash (SplashCoreActivity) before any login, with the device
 * header only:
 *   login/utdid_bind_wx (SbzhcxApi)  - which face to open (config "jump_vest", "1" = the vest app)
 *                                      and whether the device's user has WeChat bound
 *   home/qq_group (getQQqunApi)      - the QQ group link and number, the video ad type and the app
 *                                      version, from config
 */
package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class StartApi {

    private StartApi() {
    }

    static void register(Routes r) {
        r.add("login/utdid_bind_wx", StartApi::utdidBindWx);
        r.add("home/qq_group", StartApi::qqGroup);
    }

    /**
     * data {jump_vest:"0"|"1", weixin:boolean, member:{nickname, headerpic, unionid}}. weixin is
     * true when the user bound to the requesting device has WeChat bound; member then holds that
     * user's WeChat profile (always present, "" values otherwise). jump_vest is the server setting
     * (Content.setConfig("jump_vest", …) flips it).
     */
    static Reply utdidBindWx(Request req) {
        Store store = req.store();
        Device device = store.findDevice(req.deviceKey());
        User user = device == null ? null : store.boundUser(device);
        boolean weixin = user != null && !user.wxUnionid.isEmpty();
        Map<String, String> member = new LinkedHashMap<String, String>();
        member.put("nickname", weixin ? firstNonEmpty(user.wxNickname, user.nickname) : "");
        member.put("headerpic", weixin ? firstNonEmpty(user.wxHeaderpic, user.headerpic) : "");
        member.put("unionid", weixin ? user.wxUnionid : "");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("jump_vest", "1".equals(req.content().config("jump_vest", "0")) ? "1" : "0");
        data.put("weixin", weixin);
        data.put("member", member);
        return Reply.ok(data);
    }

    /** data {qq_group_url, qq_group, ad_type, app_version}: the config values, "" when unset. */
    static Reply qqGroup(Request req) {
        Content c = req.content();
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("qq_group_url", c.config("qq_group_url", ""));
        data.put("qq_group", c.config("qq_group", ""));
        data.put("ad_type", c.config("ad_type", "1"));
        data.put("app_version", c.config("app_version", ""));
        return Reply.ok(data);
    }

    private static String firstNonEmpty(String a, String b) {
        return a != null && !a.isEmpty() ? a : (b == null ? "" : b);
    }
}
