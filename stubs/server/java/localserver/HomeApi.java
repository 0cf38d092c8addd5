/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The game's Home tab (HomeFragment, on every resume and pull-to-refresh), both with the form
 * param token:
 *   home/index (HoneDataApi) - the shortcut entries, the game sections (now playing, 3-minute
 *                              earn, hot banner, new games), the top-earner carousel and the
 *                              marquee figures
 *   user/index (MeIndexApi)  - the user's summary: VIP level, money, today's money, bindings
 * Games and entries come from data.json ("games", the one catalog EarnApi reads too, and
 * "home_entries"); everything else is computed from the store (users, income records, messages).
 */
package localserver;

import static localserver.Fields.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeApi {

    /** VIP levels 0..6 start at these totals earned (yuan). */
    static final long[] VIP_FROM_YUAN = {0, 10, 50, 100, 500, 1000, 5000};
    /** Rows in the top-earner carousel. */
    static final int NIU_ROWS = 10;
    /** Player avatars the hot banner shows per game at most (its first players; null: no avatar). */
    static final int HOT_AVATARS = 5;

    private HomeApi() {
    }

    static void register(Routes r) {
        r.add("home/index", HomeApi::index);
        r.add("user/index", HomeApi::userIndex);
    }

    /**
     * data {entry4, now_play, fast_earn, hot, new_game, niu_person, niu_person_tips}. now_play:
     * the games the user has earned from, newest first, with what is left to earn; fast_earn,
     * hot, new_game: the running catalog games tagged "fast", "hot", "new"; niu_person: the latest
     * incomes from games across all users; niu_person_tips: the share of other users with a lower
     * total earned than the user, and the highest income of one user today.
     */
    static Reply index(Request req) {
        Store store = req.store();
        User me = store.auth(req);
        Content c = req.content();
        List<Reward> rewards = store.rewards();
        Collections.reverse(rewards);
        Map<String, JsonObject> games = new LinkedHashMap<String, JsonObject>();
        for (JsonElement e : c.list("games")) {
            games.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }

        List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
        for (JsonElement e : c.list("home_entries")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", str(o, "id"));
            m.put("icon", str(o, "icon"));
            m.put("title", str(o, "title"));
            // the new-user red bag entry tells its amount
            m.put("tips", "1".equals(str(o, "id"))
                    ? "最高" + c.config("less_red_bag", "0.30") + "元" : str(o, "tips"));
            entries.add(m);
        }

        List<Map<String, Object>> nowPlay = new ArrayList<Map<String, Object>>();
        Set<String> played = new LinkedHashSet<String>();
        for (Reward r : rewards) {
            if (r.uid == me.uid && games.containsKey(r.gameId)) {
                played.add(r.gameId);
            }
        }
        for (String id : played) {
            JsonObject g = games.get(id);
            long earned = 0;
            for (Reward r : rewards) {
                earned += r.uid == me.uid && r.gameId.equals(id) ? r.fen : 0;
            }
            Map<String, Object> m = game(g, "product_icon", "product_name");
            m.put("price_remaining", Reward.yuan(Math.max(0, Reward.fen(str(g, "price")) - earned)));
            nowPlay.add(m);
        }

        List<Map<String, Object>> fast = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> fresh = new ArrayList<Map<String, Object>>();
        long now = store.clock().instant().getEpochSecond();
        for (JsonObject g : games.values()) {
            if (!EarnApi.running(g, store.clock().getZone(), now)) {
                continue;
            }
            if (flag(g, "fast")) {
                fast.add(game(g, "product_icon", "product_name", "fast_earn_price"));
            }
            if (flag(g, "new")) {
                fresh.add(game(g, "product_icon", "product_name", "index_new_price_show"));
            }
            if (flag(g, "hot")) {
                Map<String, Object> m = game(g, "product_name", "product_icon", "big_banner",
                        "color", "price");
                Set<Long> players = new LinkedHashSet<Long>();
                for (Reward r : rewards) {
                    if (r.gameId.equals(str(g, "id"))) {
                        players.add(r.uid);
                    }
                }
                List<String> avatars = new ArrayList<String>();
                for (Long uid : players) {
                    String pic = store.user(uid).headerpic;
                    avatars.add(pic.isEmpty() ? null : pic);
                }
                m.put("person", String.valueOf(players.size()));
                m.put("headpicarr", avatars.subList(0, Math.min(HOT_AVATARS, avatars.size())));
                hot.add(m);
            }
        }

        List<Map<String, Object>> niu = new ArrayList<Map<String, Object>>();
        for (Reward r : rewards) {
            if (niu.size() == NIU_ROWS) {
                break;
            }
            if (!r.gameId.isEmpty()) {
                User u = store.user(r.uid);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("advert_id", r.gameId);
                m.put("game_name", r.gameName);
                m.put("member_income", Reward.yuan(r.fen));
                m.put("nickname", u.nickname);
                m.put("headerpic", u.headerpic);
                niu.add(m);
            }
        }

        int others = 0;
        int behind = 0;
        for (User u : store.users()) {
            if (u.uid != me.uid) {
                others++;
                behind += u.totalMoney < me.totalMoney ? 1 : 0;
            }
        }
        long maxToday = 0;
        for (long fen : todayByUser(store, rewards).values()) {
            maxToday = Math.max(maxToday, fen);
        }
        Map<String, String> tips = new LinkedHashMap<String, String>();
        tips.put("percent", (others == 0 ? 0 : Math.round(100.0 * behind / others)) + "%");
        tips.put("max_income", Reward.yuan(maxToday));

        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("entry4", entries);
        data.put("now_play", nowPlay);
        data.put("fast_earn", fast);
        data.put("hot", hot);
        data.put("new_game", fresh);
        data.put("niu_person", niu);
        data.put("niu_person_tips", tips);
        return Reply.ok(data);
    }

    /**
     * data: the user's summary (MeIndexBean): vip_level from the total earned, money, today_money,
     * total_money, total_withdraw (yuan, 2 decimals), status "0" while the account may not
     * withdraw (HomeJobsState), the WeChat and Alipay bindings, red_point "1" while the user has
     * unread messages (EarnApi), show_invite
     * "1" while the user has entered no invite code, and the service QQ and group from config.
     */
    static Reply userIndex(Request req) {
        Store store = req.store();
        User u = store.auth(req);
        Content c = req.content();
        int level = 0;
        while (level + 1 < VIP_FROM_YUAN.length && u.totalMoney >= VIP_FROM_YUAN[level + 1] * 100) {
            level++;
        }
        Long today = todayByUser(store, store.rewards()).get(u.uid);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("vip_level", level);
        d.put("headerpic", u.headerpic);
        d.put("nickname", u.nickname);
        d.put("money", Reward.yuan(u.money));
        d.put("today_money", Reward.yuan(today == null ? 0 : today));
        d.put("total_money", Reward.yuan(u.totalMoney));
        d.put("total_withdraw", Reward.yuan(u.totalWithdraw));
        d.put("status", u.home.withdrawBlocked ? "0" : "1");
        d.put("bind_wx", u.wxUnionid.isEmpty() ? "0" : "1");
        d.put("bind_zfb", u.alipayOpenId.isEmpty() ? "0" : "1");
        d.put("wechetname", u.wxNickname);
        d.put("wx_headerpic", u.wxHeaderpic);
        d.put("zfb_nickname", u.alipayNick);
        d.put("zfb_headerpic", u.alipayAvatar);
        d.put("red_point", EarnApi.unread(store, c, u) > 0 ? "1" : "0");
        d.put("show_invite", u.inviterUid == 0 ? "1" : "0");
        boolean top = level + 1 == VIP_FROM_YUAN.length;
        d.put("vip_str_tip", top ? "已是最高等级" : "再赚"
                + Reward.yuan(VIP_FROM_YUAN[level + 1] * 100 - u.totalMoney) + "元升级VIP" + (level + 1));
        d.put("qq", c.config("qq", ""));
        d.put("qq_group_url", c.config("qq_group_url", ""));
        return Reply.ok(d);
    }

    /** Today's income per uid. */
    private static Map<Long, Long> todayByUser(Store store, List<Reward> rewards) {
        LocalDate today = store.today();
        Map<Long, Long> sums = new HashMap<Long, Long>();
        for (Reward r : rewards) {
            if (store.dayOf(r).equals(today)) {
                sums.merge(r.uid, r.fen, Long::sum);
            }
        }
        return sums;
    }

    /** The game's id and the named fields, as strings. */
    private static Map<String, Object> game(JsonObject g, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", str(g, "id"));
        for (String k : keys) {
            m.put(k, str(g, k));
        }
        return m;
    }

    /** Whether the game's "tags" hold this tag. */
    private static boolean flag(JsonObject o, String tag) {
        JsonElement v = o.get("tags");
        return v != null && v.isJsonArray() && v.getAsJsonArray().contains(new JsonPrimitive(tag));
    }
}
