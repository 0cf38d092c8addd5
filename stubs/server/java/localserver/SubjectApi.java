/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * Endpoints of the subject screens (com.rensarix.duoyou.subject, header dwheaderinfo):
 *   mjb/login   (API_MjbLogin: profile_image_url, gender, name, openid, unionid)  WeChat login:
 *               the user with this unionid (else openid), or a new one with the WeChat profile;
 *               the device is bound to it and a new token issued; data as login/basic's
 *   mjb/convert (API_Convert: token)  the goods catalogue, one entry per game:
 *               [{game, cover, list:[{id, icon, title, price, old_price, oldPrice, convert, imgs}]}]
 *               convert = exchanges of that item done so far by all users (Store.subjectConverted)
 * The catalogue is the data file's "subject_goods" list: {game, cover, items:[{id, icon, title,
 * price, old_price, imgs:[..]}]}; prices are whole coins.
 * (login/basic, the visitor login, is LoginApi's.)
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SubjectApi {

    private SubjectApi() {
    }

    static void register(Routes r) {
        r.add("mjb/login", SubjectApi::login);
        r.add("mjb/convert", SubjectApi::convert);
    }

    static Reply login(Request req) {
        String openid = req.param("openid", "");
        String unionid = req.param("unionid", openid);
        if (unionid.isEmpty()) {
            throw new ApiError(400, "微信授权信息缺失");
        }
        Store store = req.store();
        User user = null;
        for (User u : store.users()) {
            if (unionid.equals(u.wxUnionid)) {
                user = u;
                break;
            }
        }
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

    static Reply convert(Request req) {
        req.store().auth(req);
        List<Object> out = new ArrayList<Object>();
        for (JsonElement g : req.content().list("subject_goods")) {
            JsonObject game = g.getAsJsonObject();
            List<Object> items = new ArrayList<Object>();
            JsonElement list = game.get("items");
            for (JsonElement i : list == null ? new JsonArray() : list.getAsJsonArray()) {
                items.add(item(req.store(), i.getAsJsonObject()));
            }
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("game", str(game, "game"));
            entry.put("cover", str(game, "cover"));
            entry.put("list", items);
            out.add(entry);
        }
        return Reply.ok(out);
    }

    /** One item as the app's ConvertBean.ListDTO reads it. */
    static Map<String, Object> item(Store store, JsonObject i) {
        int id = i.get("id").getAsInt();
        List<String> imgs = new ArrayList<String>();
        JsonElement im = i.get("imgs");
        if (im != null && im.isJsonArray()) {
            for (JsonElement e : im.getAsJsonArray()) {
                imgs.add(e.getAsString());
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", id);
        m.put("icon", str(i, "icon"));
        m.put("title", str(i, "title"));
        m.put("price", str(i, "price"));
        m.put("old_price", str(i, "old_price"));
        m.put("oldPrice", str(i, "old_price"));
        m.put("convert", store.subjectConverted(id));
        m.put("imgs", imgs);
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
