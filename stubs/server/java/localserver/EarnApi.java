/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The earn tab and the message centre; every endpoint needs the form param token.
 *   make_money/list      (YouZhuanYouXiApi: page, type)  one page (1-based, PAGE_SIZE) and the banners:
 *                        type 7 推荐, 3 新游, 2 快速赚, 1 高额: the running catalog games with that tag
 *                        ("recommend", "new", "fast", "high"); 4 在玩 and 6 参与记录: the games the
 *                        user joined, last joined first, ended ones too; 5 奖励记录: all of the
 *                        user's game incomes (Store.addReward with a game id), last recorded
 *                        first, on page 1 (the app sorts and groups the whole list by day and
 *                        asks for page 1 only), none after
 *   make_money/rank_site (MoneyRankApi)                  status "1" while config "rank_site_open"
 *                                                        is not "0", else "0" and "活动暂未开放"
 *   user/msg             (MesgApi: page)                 one page of the user's messages, newest first
 *   user/msg_read        (MessageApi)                    marks all of the user's messages read
 * Games come from the data file's "games" (the one catalog, which HomeApi reads too): {id,
 * product_name, product_icon, price (sent as price_desc), use_card_status, card_earn, serve_end
 * "yyyy-MM-dd" (last day), line_status (2 = online), h5_game_url, period, tags [..]}; a game runs
 * while line_status is 2 and serve_end has not passed.
 * Banners: "earn_banners" {img_url, title, url}; a url starting with "/" is on this server.
 * A new user's first messages: "welcome_messages" {title, content}. Joins and rewards come from
 * the task SDK's backend, which is not here: join() and reward() stand for its reports.
 */
package localserver;

import static localserver.Fields.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EarnApi {

    public static final int PAGE_SIZE = 10;
    static final int TYPE_REWARDS = 5;
    static final int ONLINE = 2;
    static final DateTimeFormatter MSG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter REWARD_TIME = DateTimeFormatter.ofPattern("HH:mm");

    private EarnApi() {
    }

    static void register(Routes r) {
        r.add("make_money/list", EarnApi::list);
        r.add("make_money/rank_site", EarnApi::rankSite);
        r.add("user/msg", EarnApi::messages);
        r.add("user/msg_read", EarnApi::messagesRead);
    }

    // ---- make_money ----

    static Reply list(Request req) {
        User user = req.store().auth(req);
        int page = intParam(req, "page");
        int type = intParam(req, "type");
        if (page < 1) {
            throw new ApiError(400, "参数错误");
        }
        long now = req.store().clock().instant().getEpochSecond();
        ZoneId zone = req.store().clock().getZone();
        List<Object> items = new ArrayList<Object>();
        switch (type) {
            case 7:
            case 3:
            case 2:
            case 1:
                String tag = type == 7 ? "recommend" : type == 3 ? "new" : type == 2 ? "fast" : "high";
                for (JsonObject g : games(req.content())) {
                    if (hasTag(g, tag) && running(g, zone, now)) {
                        items.add(game(g, user, zone));
                    }
                }
                items = page(items, page);
                break;
            case 4:
            case 6:
                for (int i = user.earn.joins.size() - 1; i >= 0; i--) {
                    JsonObject g = findGame(req.content(), user.earn.joins.get(i));
                    if (g != null) {
                        items.add(game(g, user, zone));
                    }
                }
                items = page(items, page);
                break;
            case TYPE_REWARDS:
                if (page == 1) {
                    List<Reward> rewards = req.store().rewards();
                    Collections.reverse(rewards);
                    for (Reward r : rewards) {
                        if (r.uid == user.uid && !r.gameId.isEmpty()) {
                            items.add(reward(r, findGame(req.content(), r.gameId), zone));
                        }
                    }
                }
                break;
            default:
                throw new ApiError(400, "参数错误");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", items);
        data.put("banner", banners(req));
        return Reply.ok(data);
    }

    static Reply rankSite(Request req) {
        req.store().auth(req);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if ("0".equals(req.content().config("rank_site_open", "1"))) {
            data.put("status", "0");
            return Reply.ok("活动暂未开放", data);
        }
        data.put("status", "1");
        return Reply.ok(data);
    }

    /** A game row: the catalog fields the list reads, attending 1 when the user joined it. */
    static Map<String, Object> game(JsonObject g, User user, ZoneId zone) {
        String id = str(g, "id");
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", id);
        m.put("product_name", str(g, "product_name"));
        m.put("product_icon", str(g, "product_icon"));
        m.put("use_card_status", num(g, "use_card_status"));
        m.put("card_earn", str(g, "card_earn"));
        m.put("price_desc", str(g, "price"));
        m.put("serve_end", serveEnd(g, zone));
        m.put("attending", joined(user, id) ? 1 : 0);
        m.put("h5_game_url", str(g, "h5_game_url"));
        m.put("period", str(g, "period"));
        m.put("line_status", num(g, "line_status"));
        return m;
    }

    /** A reward row: the income record with its game's icon and period (g null: none). */
    static Map<String, Object> reward(Reward r, JsonObject g, ZoneId zone) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("product_name", r.gameName);
        m.put("product_icon", g == null ? "" : str(g, "product_icon"));
        m.put("price", Reward.yuan(r.fen));
        m.put("use_card_status", 0);
        m.put("card_earn", "0.00");
        m.put("cid", r.cid);
        m.put("period", g == null ? "" : str(g, "period"));
        m.put("time", REWARD_TIME.format(Instant.ofEpochMilli(r.at).atZone(zone)));
        m.put("created", String.valueOf(r.at / 1000));
        m.put("total_sum", "");
        return m;
    }

    private static List<Object> banners(Request req) {
        List<Object> out = new ArrayList<Object>();
        for (JsonElement e : req.content().list("earn_banners")) {
            JsonObject b = e.getAsJsonObject();
            String url = str(b, "url");
            if (url.startsWith("/")) {
                url = base(req) + url;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("img_url", str(b, "img_url"));
            m.put("title", str(b, "title"));
            m.put("url", url);
            out.add(m);
        }
        return out;
    }

    /** This server as the app reached it, e.g. "http://127.0.0.1:8080". */
    private static String base(Request req) {
        String host = req.header("Host");
        String url = host == null || host.isEmpty() ? req.server().url() : "http://" + host;
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    // ---- the task SDK backend's reports ----

    /** The user joined the catalog game (counted once per game). */
    public static void join(Store store, Content content, User user, String gameId) {
        synchronized (store) {
            if (findGame(content, gameId) == null) {
                throw new IllegalArgumentException("no such game: " + gameId);
            }
            if (!joined(user, gameId)) {
                user.earn.joins.add(gameId);
            }
        }
    }

    /**
     * A reward of price yuan for the catalog game, paid as an income (Store.addReward); cid "1"
     * recharge, "0" trial; created in epoch seconds.
     */
    public static void reward(Store store, Content content, User user, String gameId, String price, String cid,
            long created) {
        synchronized (store) {
            JsonObject g = findGame(content, gameId);
            if (g == null) {
                throw new IllegalArgumentException("no such game: " + gameId);
            }
            store.addReward(user, gameId, str(g, "product_name"), Reward.fen(price), cid, created * 1000);
        }
    }

    // ---- messages ----

    static Reply messages(Request req) {
        User user = req.store().auth(req);
        int page = intParam(req, "page");
        if (page < 1) {
            throw new ApiError(400, "参数错误");
        }
        ZoneId zone = req.store().clock().getZone();
        List<EarnState.Message> all = new ArrayList<EarnState.Message>(messages(req.content(), user));
        Collections.reverse(all);
        List<Object> items = new ArrayList<Object>();
        for (EarnState.Message msg : all) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", String.valueOf(msg.id));
            m.put("title", msg.title);
            m.put("content", msg.content);
            m.put("status", msg.read ? 0 : 1);
            m.put("created", String.valueOf(msg.created));
            m.put("time", MSG_TIME.format(Instant.ofEpochSecond(msg.created).atZone(zone)));
            items.add(m);
        }
        return Reply.ok(page(items, page));
    }

    static Reply messagesRead(Request req) {
        User user = req.store().auth(req);
        int updated = 0;
        for (EarnState.Message m : messages(req.content(), user)) {
            if (!m.read) {
                m.read = true;
                updated++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("updated", updated);
        return Reply.ok(data);
    }

    /** Adds a message for the user, now on the store's clock. */
    public static EarnState.Message addMessage(Store store, Content content, User user, String title, String text) {
        synchronized (store) {
            messages(content, user);
            EarnState.Message m = new EarnState.Message(user.earn.nextMessageId++, title, text,
                    store.clock().instant().getEpochSecond());
            user.earn.messages.add(m);
            return m;
        }
    }

    /** The user's unread messages. */
    public static int unread(Store store, Content content, User user) {
        synchronized (store) {
            int n = 0;
            for (EarnState.Message m : messages(content, user)) {
                if (!m.read) {
                    n++;
                }
            }
            return n;
        }
    }

    /** The user's messages, oldest first; a new user first gets the welcome messages. */
    static List<EarnState.Message> messages(Content content, User user) {
        EarnState s = user.earn;
        if (!s.seeded) {
            s.seeded = true;
            long created = user.createdAt / 1000;
            for (JsonElement e : content.list("welcome_messages")) {
                JsonObject o = e.getAsJsonObject();
                s.messages.add(new EarnState.Message(s.nextMessageId++, str(o, "title"), str(o, "content"), created));
            }
        }
        return s.messages;
    }

    // ---- helpers ----

    private static List<Object> page(List<Object> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<Object>();
        }
        return new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static boolean joined(User user, String gameId) {
        return user.earn.joins.contains(gameId);
    }

    private static List<JsonObject> games(Content content) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : content.list("games")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject findGame(Content content, String id) {
        for (JsonObject g : games(content)) {
            if (str(g, "id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static boolean hasTag(JsonObject g, String tag) {
        JsonElement t = g.get("tags");
        if (t == null || !t.isJsonArray()) {
            return false;
        }
        for (JsonElement e : (JsonArray) t) {
            if (tag.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the game runs at now (epoch seconds): online and its last day not passed. */
    static boolean running(JsonObject g, ZoneId zone, long now) {
        return num(g, "line_status") == ONLINE && serveEnd(g, zone) > now;
    }

    /** The end of the game's last day, in epoch seconds. */
    private static long serveEnd(JsonObject g, ZoneId zone) {
        return LocalDate.parse(str(g, "serve_end")).plusDays(1).atStartOfDay(zone).toEpochSecond() - 1;
    }
}
