/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * Endpoints of the vest app (com.rensarix.vestbag); every one needs the form param token.
 *   article/list   (ArticleListApi: type, page)   one page of articles (1-based, PAGE_SIZE)
 *                                                 type "1" recommended, "2" 资讯, "3" 新游,
 *                                                 "4" the user's favourites, "5" the user's history
 *   article/detail (ArticleDetailApi: id)         one article with content; noted in the history
 *   article/like   (ArticleLikeApi: id, type)     switches the user's like ("1") or favourite ("2")
 *   integral/logs  (IntegralLogsApi: page)        points total, check-in state, one page of the
 *                                                 points log (0-based, newest first)
 *   integral/sign  (IntegralSignApi)              today's check-in
 * Articles come from the data file's "articles" list: {id, title, category "2"|"3", recommend,
 * time_str, content (HTML), img_url [..], like_count, favorites_count}; the two counts are a base
 * to which the users' own likes and favourites are added. Check-in awards: config
 * "vest_sign_awards" (comma-separated, by day of the streak, repeating), default
 * 10,20,30,40,50,60,100.
 */
package localserver;

import static localserver.Fields.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VestApi {

    static final int PAGE_SIZE = 10;
    static final String TYPE_LIKE = "1";
    static final String TYPE_FAVORITE = "2";
    static final int[] DEFAULT_AWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private VestApi() {
    }

    static void register(Routes r) {
        r.add("article/list", VestApi::articleList);
        r.add("article/detail", VestApi::articleDetail);
        r.add("article/like", VestApi::articleLike);
        r.add("integral/logs", VestApi::integralLogs);
        r.add("integral/sign", VestApi::integralSign);
    }

    // ---- articles ----

    static Reply articleList(Request req) {
        User user = req.store().auth(req);
        String type = req.param("type", "1");
        int page = intParam(req, "page", 1);
        if (page < 1) {
            throw new ApiError(400, "参数错误");
        }
        List<JsonObject> all = articles(req.content());
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        switch (type) {
            case "1":
                for (JsonObject a : all) {
                    if (a.has("recommend") && a.get("recommend").getAsBoolean()) {
                        chosen.add(a);
                    }
                }
                sortNewestFirst(chosen);
                break;
            case "2":
            case "3":
                for (JsonObject a : all) {
                    if (type.equals(str(a, "category"))) {
                        chosen.add(a);
                    }
                }
                sortNewestFirst(chosen);
                break;
            case "4":
                chosen = byIds(all, user.vest.favorites);
                break;
            case "5":
                chosen = byIds(all, user.vest.history);
                break;
            default:
                throw new ApiError(400, "参数错误");
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < chosen.size() && i < from + PAGE_SIZE; i++) {
            out.add(article(req.store(), user, chosen.get(i), false));
        }
        return Reply.ok(out);
    }

    static Reply articleDetail(Request req) {
        User user = req.store().auth(req);
        JsonObject a = find(req, req.param("id"));
        String id = str(a, "id");
        user.vest.history.remove(id);
        user.vest.history.add(id);
        return Reply.ok(article(req.store(), user, a, true));
    }

    static Reply articleLike(Request req) {
        User user = req.store().auth(req);
        String type = req.param("type", "");
        if (!TYPE_LIKE.equals(type) && !TYPE_FAVORITE.equals(type)) {
            throw new ApiError(400, "参数错误");
        }
        JsonObject a = find(req, req.param("id"));
        String id = str(a, "id");
        String message;
        if (TYPE_LIKE.equals(type)) {
            if (user.vest.likes.remove(id)) {
                message = "已取消点赞";
            } else {
                user.vest.likes.add(id);
                message = "点赞成功";
            }
        } else {
            if (user.vest.favorites.remove(id)) {
                message = "已取消收藏";
            } else {
                user.vest.favorites.add(id);
                message = "收藏成功";
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", id);
        putCounts(data, req.store(), user, a);
        return Reply.ok(message, data);
    }

    /** The article's reply fields; content only for the detail. */
    static Map<String, Object> article(Store store, User user, JsonObject a, boolean withContent) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", str(a, "id"));
        m.put("title", str(a, "title"));
        m.put("time_str", str(a, "time_str"));
        if (withContent) {
            m.put("content", str(a, "content"));
        }
        List<String> images = new ArrayList<String>();
        JsonElement img = a.get("img_url");
        if (img != null && img.isJsonArray()) {
            for (JsonElement e : img.getAsJsonArray()) {
                if (e != null && e.isJsonPrimitive()) {
                    images.add(e.getAsString());
                }
            }
        }
        m.put("img_url", images);
        putCounts(m, store, user, a);
        return m;
    }

    /** favorites_count / like_count (base + users), favorites_has / like_has (this user, 0|1). */
    static void putCounts(Map<String, Object> m, Store store, User user, JsonObject a) {
        String id = str(a, "id");
        int likes = num(a, "like_count");
        int favorites = num(a, "favorites_count");
        for (User u : store.users()) {
            if (u.vest.likes.contains(id)) {
                likes++;
            }
            if (u.vest.favorites.contains(id)) {
                favorites++;
            }
        }
        m.put("favorites_count", favorites);
        m.put("like_count", likes);
        m.put("favorites_has", user.vest.favorites.contains(id) ? 1 : 0);
        m.put("like_has", user.vest.likes.contains(id) ? 1 : 0);
    }

    private static JsonObject find(Request req, String id) {
        if (id == null || id.trim().isEmpty()) {
            throw new ApiError(400, "参数错误");
        }
        for (JsonObject a : articles(req.content())) {
            if (id.trim().equals(str(a, "id"))) {
                return a;
            }
        }
        throw new ApiError(404, "文章不存在");
    }

    private static List<JsonObject> articles(Content content) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonArray arr = content.list("articles");
        for (JsonElement e : arr) {
            if (e != null && e.isJsonObject() && !str(e.getAsJsonObject(), "id").isEmpty()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The articles with these ids, the id added last first; ids no longer in the data are skipped. */
    private static List<JsonObject> byIds(List<JsonObject> all, Iterable<String> ids) {
        Map<String, JsonObject> byId = new LinkedHashMap<String, JsonObject>();
        for (JsonObject a : all) {
            byId.put(str(a, "id"), a);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String id : ids) {
            JsonObject a = byId.get(id);
            if (a != null) {
                out.add(a);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static void sortNewestFirst(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return str(y, "time_str").compareTo(str(x, "time_str"));
            }
        });
    }

    // ---- points ----

    static Reply integralLogs(Request req) {
        User user = req.store().auth(req);
        int page = intParam(req, "page", 0);
        if (page < 0) {
            throw new ApiError(400, "参数错误");
        }
        return Reply.ok(summary(req, user, page));
    }

    static Reply integralSign(Request req) {
        User user = req.store().auth(req);
        VestState v = user.vest;
        LocalDate today = req.store().today();
        if (today.equals(v.lastSignDate)) {
            throw new ApiError(409, "今日已签到");
        }
        int days = today.minusDays(1).equals(v.lastSignDate) ? v.signDays + 1 : 1;
        int award = award(req.content(), days);
        v.lastSignDate = today;
        v.signDays = days;
        v.lastAward = award;
        v.addIntegral("每日签到", award, now(req.store()));
        return Reply.ok("签到成功，获得" + award + "积分", summary(req, user, 0));
    }

    /**
     * data {integral, is_sign 0|1, sign_days, award, logs:[{title, integral "+10", time}]}.
     * sign_days is the streak that is still alive (ends today or yesterday), else 0; award is what
     * today's check-in gave, or what it will give.
     */
    static Map<String, Object> summary(Request req, User user, int page) {
        VestState v = user.vest;
        LocalDate today = req.store().today();
        boolean signedToday = today.equals(v.lastSignDate);
        boolean alive = signedToday || today.minusDays(1).equals(v.lastSignDate);
        int streak = alive ? v.signDays : 0;
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("integral", v.integral);
        data.put("is_sign", signedToday ? 1 : 0);
        data.put("sign_days", streak);
        data.put("award", signedToday ? v.lastAward : award(req.content(), streak + 1));
        List<Map<String, String>> logs = new ArrayList<Map<String, String>>();
        int from = page * PAGE_SIZE;
        for (int i = v.logs.size() - 1 - from; i >= 0 && logs.size() < PAGE_SIZE; i--) {
            VestState.Log l = v.logs.get(i);
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("title", l.title);
            row.put("integral", (l.change >= 0 ? "+" : "") + l.change);
            row.put("time", l.time);
            logs.add(row);
        }
        data.put("logs", logs);
        return data;
    }

    /** The award for the given day of a streak (1-based), cycling through the configured list. */
    static int award(Content content, int day) {
        int[] awards = DEFAULT_AWARDS;
        String conf = content.config("vest_sign_awards", "");
        if (!conf.trim().isEmpty()) {
            try {
                String[] parts = conf.split(",");
                int[] parsed = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    parsed[i] = Integer.parseInt(parts[i].trim());
                }
                awards = parsed;
            } catch (NumberFormatException e) {
                awards = DEFAULT_AWARDS;
            }
        }
        return awards[(Math.max(day, 1) - 1) % awards.length];
    }

    // ---- helpers ----

    private static String now(Store store) {
        return LocalDateTime.now(store.clock()).format(TIME);
    }
}
