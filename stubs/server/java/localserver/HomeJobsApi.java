/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * What the game's Home tab opens (HomeFragment, HomeActivity, NewRemActivity, MakeProfitDiaog,
 * the guides and the rewarded-video helpers); all but back/advert and home/version need the token:
 *   home/earn_one           (EarnOneApi)        the next quick-earn game, round the catalog
 *   redbag/index            (NewRenMiaoTiApi)   the four new-user red bags and their progress
 *   redbag/openred          (OpenRedApi)        opens the current bag once it is ready
 *   redbag/advert           (AdvertApi, NewRenHongBaoApi) counts a rewarded video
 *   back/advert             (AdvertBackApi)     a rewarded video the ad SDK left unverified:
 *                                                checks its sign, counts and rewards it once
 *   step                    (SetpApi)           the beginner guide's step
 *   sign/exit_status        (SignExitApi)       whether today's sign-in is still open, its award
 *   sign/go_sign            (GoSignApi, the sign-in page) signs in for today
 *   home/version            (VersionApi)        a newer version than the header's, if any
 *   make_money/active       (ActiveApi)         the activity float, while its days last
 * Settings and lists come from data.json's "home_jobs"; a setting found under the same name in
 * "config" wins (so a test or a run can change it with Content.setConfig).
 */
package localserver;

import static localserver.Fields.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeJobsApi {

    static final String NOT_READY = "该红包暂不可提现";
    static final String NEED_WECHAT = "请先绑定微信";
    static final String POOL_EMPTY = "平台余额不足";
    static final String SIGNED = "今日已签到";
    static final String UP_TO_DATE = "当前已是最新版本";
    static final int CODE_NEED_WECHAT = 20110;
    static final int CODE_POOL_EMPTY = 20105;

    private HomeJobsApi() {
    }

    static void register(Routes r) {
        r.add("home/earn_one", HomeJobsApi::earnOne);
        r.add("redbag/index", HomeJobsApi::bags);
        r.add("redbag/openred", HomeJobsApi::openBag);
        r.add("redbag/advert", HomeJobsApi::countVideo);
        r.add("back/advert", HomeJobsApi::videoCallback);
        r.add("step", HomeJobsApi::step);
        r.add("sign/exit_status", HomeJobsApi::signStatus);
        r.add("sign/go_sign", HomeJobsApi::sign);
        r.add("home/version", HomeJobsApi::version);
        r.add("make_money/active", HomeJobsApi::active);
    }

    // ---- quick earn ----

    /**
     * data {advert_id, icon, name, sur, play, recharge, tag}: the user's next offer of
     * "earn_one", so each call names another game; sur is what the game pays in all.
     */
    static Reply earnOne(Request req) {
        User u = req.store().auth(req);
        JsonArray offers = list(req.content(), "earn_one");
        if (offers.size() == 0) {
            throw new ApiError(404, "暂无可推荐的游戏");
        }
        JsonObject offer = offers.get(u.home.earnOffers++ % offers.size()).getAsJsonObject();
        JsonObject game = game(req.content(), str(offer, "game_id"));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("advert_id", Integer.parseInt(str(offer, "game_id")));
        d.put("icon", str(game, "product_icon"));
        d.put("name", str(game, "product_name"));
        d.put("sur", str(game, "price"));
        d.put("play", offer.get("play"));
        d.put("recharge", offer.get("recharge"));
        d.put("tag", offer.get("tag"));
        return Reply.ok(d);
    }

    // ---- new-user red bags ----

    /**
     * data {money, pre3status, list}: the four bags of "red_bags", the current one (the first
     * not opened) first, then the others in order. A bag is ready (status 1) once its progress
     * reaches its condition: "login" is done by logging in, "game_or_ad" by opening the guide's
     * game or watching a rewarded video, "sign" counts the sign-in days; opened bags have status 2.
     */
    static Reply bags(Request req) {
        User u = req.store().auth(req);
        List<Map<String, Object>> bags = bagList(req.content(), u);
        Map<String, Object> current = current(bags);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (current != null) {
            list.add(current);
        }
        for (Map<String, Object> b : bags) {
            if (b != current) {
                list.add(b);
            }
        }
        boolean first3 = u.home.bagsOpened.keySet().containsAll(Arrays.asList(1, 2, 3));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("money", Reward.yuan(u.money));
        d.put("pre3status", first3 ? "1" : "0");
        d.put("list", list);
        return Reply.ok(d);
    }

    /**
     * Opens bag "1".."4": it must be the current bag and ready (else 409); bags after the first
     * need WeChat bound (else 20110); the payout pool ("redbag_pool" yuan, less what all users
     * were paid) must cover it (else 20105). The amount goes to the user's balance as an income.
     * data {bag, award}.
     */
    static Reply openBag(Request req) {
        Store store = req.store();
        User u = store.auth(req);
        int bag;
        try {
            bag = Integer.parseInt(req.param("bag", "").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误");
        }
        Map<String, Object> current = current(bagList(req.content(), u));
        if (current == null || (Integer) current.get("bag") != bag || (Integer) current.get("status") != 1) {
            throw new ApiError(409, NOT_READY);
        }
        if (bag > 1 && u.wxUnionid.isEmpty()) {
            throw new ApiError(CODE_NEED_WECHAT, NEED_WECHAT);
        }
        long fen = Reward.fen(String.valueOf(current.get("award")));
        long paid = 0;
        for (User other : store.users()) {
            for (long f : other.home.bagsOpened.values()) {
                paid += f;
            }
        }
        if (Reward.fen(setting(req.content(), "redbag_pool", "0")) - paid < fen) {
            throw new ApiError(CODE_POOL_EMPTY, POOL_EMPTY);
        }
        u.home.bagsOpened.put(bag, fen);
        store.addReward(u, "", "新人红包" + bag, fen);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("bag", bag);
        d.put("award", Reward.yuan(fen));
        return Reply.ok("提现成功", d);
    }

    /** The bags of "red_bags" with the user's progress: {bag, title, status, award, comp_time, condition}. */
    private static List<Map<String, Object>> bagList(Content c, User u) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (JsonElement e : list(c, "red_bags")) {
            JsonObject o = e.getAsJsonObject();
            int bag = o.get("bag").getAsInt();
            int condition = o.get("condition").getAsInt();
            String task = str(o, "task");
            int done = "login".equals(task) ? 1
                    : "game_or_ad".equals(task) ? (u.home.gameOpened || u.home.adViews > 0 ? 1 : 0)
                    : "sign".equals(task) ? u.home.signDays.size() : 0;
            done = Math.min(done, condition);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("bag", bag);
            m.put("title", str(o, "title"));
            m.put("status", u.home.bagsOpened.containsKey(bag) ? 2 : done >= condition ? 1 : 0);
            // the first bag pays the amount the app shows new users (less_red_bag)
            m.put("award", Double.valueOf(bag == 1 ? c.config("less_red_bag", str(o, "award")) : str(o, "award")));
            m.put("comp_time", String.valueOf(done));
            m.put("condition", String.valueOf(condition));
            out.add(m);
        }
        return out;
    }

    /** The first bag not opened yet, or null when all are. */
    private static Map<String, Object> current(List<Map<String, Object>> bags) {
        for (Map<String, Object> b : bags) {
            if ((Integer) b.get("status") != 2) {
                return b;
            }
        }
        return null;
    }

    // ---- rewarded videos ----

    /** Counts a rewarded video for the user (red bag 2). data {count}. */
    static Reply countVideo(Request req) {
        User u = req.store().auth(req);
        u.home.adViews++;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("count", u.home.adViews);
        return Reply.ok(d);
    }

    /**
     * The app's own report of a rewarded video (user_id, trans_id, sign = SHA-256 hex of
     * "<ad_sign_secret>:<trans_id>"). Valid when the sign matches, the trans_id is new and the
     * user exists; a valid one counts the video and pays "ad_video_award". data {isValid}.
     */
    static Reply videoCallback(Request req) {
        Store store = req.store();
        String transId = req.param("trans_id", "");
        User u = null;
        try {
            u = store.user(Long.parseLong(req.param("user_id", "").trim()));
        } catch (NumberFormatException e) {
            // no such user
        }
        String sign = sha256(setting(req.content(), "ad_sign_secret", "") + ":" + transId);
        boolean valid = u != null && !transId.isEmpty() && sign.equalsIgnoreCase(req.param("sign", ""))
                && store.firstAdCallback(transId);
        if (valid) {
            u.home.adViews++;
            store.addReward(u, "", "激励视频", Reward.fen(setting(req.content(), "ad_video_award", "0")));
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("isValid", valid);
        return Reply.ok(d);
    }

    // ---- beginner guide ----

    /** Stores the guide step "0".."6" (else 400); step 5 means the guide's game was opened. data {step}. */
    static Reply step(Request req) {
        User u = req.store().auth(req);
        String step = req.param("step", "").trim();
        if (!step.matches("[0-6]")) {
            throw new ApiError(400, "参数错误");
        }
        u.step = step;
        u.home.gameOpened |= "5".equals(step);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("step", step);
        return Reply.ok(d);
    }

    // ---- sign-in ----

    /** data {status, award}: status 1 while the user has not signed in today; today's award. */
    static Reply signStatus(Request req) {
        Store store = req.store();
        User u = store.auth(req);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("status", u.home.signDays.contains(store.today()) ? 0 : 1);
        d.put("award", Reward.yuan(signAward(req.content(), u, store.today())));
        return Reply.ok(d);
    }

    /**
     * Signs in for today (once a day, else 409): the award of the day in a 7-day cycle of
     * "sign_awards" (yuan) by the days signed in a row, paid as an income. data {days, award}.
     */
    static Reply sign(Request req) {
        Store store = req.store();
        User u = store.auth(req);
        LocalDate today = store.today();
        if (u.home.signDays.contains(today)) {
            throw new ApiError(409, SIGNED);
        }
        long fen = signAward(req.content(), u, today);
        u.home.signDays.add(today);
        store.addReward(u, "", "签到奖励", fen);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("days", u.home.signDays.size());
        d.put("award", Reward.yuan(fen));
        return Reply.ok("签到成功", d);
    }

    /** The award (fen) of signing in on day, after the days signed in a row before it. */
    private static long signAward(Content c, User u, LocalDate day) {
        int row = 0;
        while (u.home.signDays.contains(day.minusDays(row + 1))) {
            row++;
        }
        String[] awards = setting(c, "sign_awards", "0").split(",");
        return Reward.fen(awards[row % awards.length]);
    }

    // ---- update check ----

    /**
     * data {vername, remind, content, newsite, md5} when "update_versioncode" is above the
     * header's versioncode: the file "update_file" served under files/, with its md5. Otherwise
     * (or when that file is missing) 409 "当前已是最新版本".
     */
    static Reply version(Request req) {
        Content c = req.content();
        int installed;
        try {
            installed = Integer.parseInt(req.deviceInfo().getOrDefault("versioncode", "0").trim());
        } catch (NumberFormatException e) {
            installed = 0;
        }
        String file = setting(c, "update_file", "");
        String md5 = file.isEmpty() ? null : FilesApi.md5(c, file);
        if (Integer.parseInt(setting(c, "update_versioncode", "0")) <= installed || md5 == null) {
            throw new ApiError(409, UP_TO_DATE);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("vername", setting(c, "update_vername", ""));
        d.put("remind", Integer.parseInt(setting(c, "update_remind", "0")));
        d.put("content", setting(c, "update_content", ""));
        d.put("newsite", base(req) + "files/" + file);
        d.put("md5", md5);
        return Reply.ok(d);
    }

    // ---- activity float ----

    /**
     * data {status, url, img_url, banner}: status "1" from "active_from" to "active_to"
     * (yyyy-MM-dd, on the store's clock) when the page and the picture are set; the page and the
     * picture are on this server.
     */
    static Reply active(Request req) {
        Content c = req.content();
        req.store().auth(req);
        LocalDate today = req.store().today();
        String url = setting(c, "active_url", "");
        String img = setting(c, "active_img", "");
        boolean on = !url.isEmpty() && !img.isEmpty()
                && !today.isBefore(LocalDate.parse(setting(c, "active_from", "9999-12-31")))
                && !today.isAfter(LocalDate.parse(setting(c, "active_to", "0001-01-01")));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("status", on ? "1" : "0");
        d.put("url", on ? base(req) + url : "");
        d.put("img_url", on ? base(req) + img : "");
        d.put("banner", on ? list(c, "active_banner") : new JsonArray());
        return Reply.ok(d);
    }

    // ---- helpers ----

    /** A setting: "config" first, then "home_jobs"; def when neither has it. */
    static String setting(Content c, String key, String def) {
        JsonElement own = c.root().get("home_jobs");
        JsonElement v = own != null && own.isJsonObject() ? own.getAsJsonObject().get(key) : null;
        return c.config(key, v == null || v.isJsonNull() || !v.isJsonPrimitive() ? def : v.getAsString());
    }

    /** A list in "home_jobs", or an empty one. */
    private static JsonArray list(Content c, String key) {
        JsonElement own = c.root().get("home_jobs");
        JsonElement v = own != null && own.isJsonObject() ? own.getAsJsonObject().get(key) : null;
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    /** The catalog game with this id (data.json "games"), or an empty object. */
    private static JsonObject game(Content c, String id) {
        for (JsonElement e : c.list("games")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** This server as the app reaches it (the request's Host), e.g. "http://127.0.0.1:8080/". */
    private static String base(Request req) {
        String host = req.header("Host");
        return host == null || host.isEmpty() ? req.server().url() : "http://" + host + "/";
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
