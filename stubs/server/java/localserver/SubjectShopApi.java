/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The subject side's coin shop (all need the form field token):
 *   mjb/convert         - the goods of the data file's "shop_goods", grouped by game:
 *                         data [{game, cover, list:[goods]}]
 *   mjb/convert_search  - key: the goods whose title holds the key (any case): data [goods]
 *   mjb/convert_do      - id: takes the price from the user's coins, logs it and counts the
 *                         exchange; 409 "金币不足" when the coins are short: data {code, gold}
 *   mjb/convert_log     - page (1-based, 10 a page): the user's exchanges, newest first:
 *                         data {current_page, last_page, list:[{title, created, price}]}
 *   mjb/gold_log        - page (1-based, 10 a page): the user's coin log, newest first:
 *                         data {current_page, last_page, list:[{title, created (unix seconds),
 *                         changes "+10"|"-100"}]}
 * goods: {id, icon, title, price, old_price, oldPrice, convert, imgs}; convert is the data file's
 * count plus the exchanges of all users. Picture paths without a scheme are made URLs on the host
 * the request came to.
 */
package localserver;

import static localserver.Fields.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SubjectShopApi {

    static final String GOODS_KEY = "shop_goods";
    static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SubjectShopApi() {
    }

    static void register(Routes r) {
        r.add("mjb/convert", SubjectShopApi::convert);
        r.add("mjb/convert_search", SubjectShopApi::convertSearch);
        r.add("mjb/convert_do", SubjectShopApi::convertDo);
        r.add("mjb/convert_log", SubjectShopApi::convertLog);
        r.add("mjb/gold_log", SubjectShopApi::goldLog);
    }

    static Reply convert(Request req) {
        req.store().auth(req);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (JsonElement g : req.content().list(GOODS_KEY)) {
            JsonObject game = g.getAsJsonObject();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (JsonElement e : array(game, "list")) {
                items.add(goods(req, e.getAsJsonObject()));
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("game", str(game, "game"));
            m.put("cover", url(req, str(game, "cover")));
            m.put("list", items);
            out.add(m);
        }
        return Reply.ok(out);
    }

    static Reply convertSearch(Request req) {
        req.store().auth(req);
        String key = req.param("key", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (!key.isEmpty()) {
            for (JsonObject item : allGoods(req.content())) {
                if (str(item, "title").toLowerCase(Locale.ROOT).contains(key)) {
                    out.add(goods(req, item));
                }
            }
        }
        return Reply.ok(out);
    }

    static Reply convertDo(Request req) {
        User user = req.store().auth(req);
        int id = intParam(req, "id", -1);
        JsonObject item = null;
        for (JsonObject g : allGoods(req.content())) {
            if (num(g, "id") == id) {
                item = g;
                break;
            }
        }
        if (item == null) {
            throw new ApiError(404, "商品不存在");
        }
        int price = num(item, "price");
        if (user.shop.gold < price) {
            throw new ApiError(409, "金币不足");
        }
        String title = str(item, "title");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        }
        long now = req.store().clock().millis() / 1000;
        user.shop.addGold("兑换" + title, -price, now);
        user.shop.exchanges.add(new ShopState.Exchange(id, title, price, code.toString(),
                LocalDateTime.now(req.store().clock()).format(TIME)));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("code", code.toString());
        data.put("gold", user.shop.gold);
        return Reply.ok("兑换成功", data);
    }

    static Reply convertLog(Request req) {
        User user = req.store().auth(req);
        List<ShopState.Exchange> all = user.shop.exchanges;
        int page = page(req);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
            ShopState.Exchange x = all.get(i);
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("title", x.title);
            row.put("created", x.created);
            row.put("price", String.valueOf(x.price));
            list.add(row);
        }
        return Reply.ok(paged(page, all.size(), list));
    }

    static Reply goldLog(Request req) {
        User user = req.store().auth(req);
        List<ShopState.GoldLog> all = user.shop.goldLog;
        int page = page(req);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
            ShopState.GoldLog l = all.get(i);
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("title", l.title);
            row.put("created", String.valueOf(l.created));
            row.put("changes", (l.change >= 0 ? "+" : "") + l.change);
            list.add(row);
        }
        return Reply.ok(paged(page, all.size(), list));
    }

    // ---- helpers ----

    /** The reply fields of one goods item. */
    private static Map<String, Object> goods(Request req, JsonObject item) {
        int id = num(item, "id");
        int convert = num(item, "convert");
        for (User u : req.store().users()) {
            for (ShopState.Exchange x : u.shop.exchanges) {
                if (x.goodsId == id) {
                    convert++;
                }
            }
        }
        List<String> imgs = new ArrayList<String>();
        for (JsonElement e : array(item, "imgs")) {
            imgs.add(url(req, e.getAsString()));
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", id);
        m.put("icon", url(req, str(item, "icon")));
        m.put("title", str(item, "title"));
        m.put("price", String.valueOf(num(item, "price")));
        m.put("old_price", String.valueOf(num(item, "old_price")));
        m.put("oldPrice", String.valueOf(num(item, "old_price")));
        m.put("convert", convert);
        m.put("imgs", imgs);
        return m;
    }

    private static List<JsonObject> allGoods(Content content) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement g : content.list(GOODS_KEY)) {
            for (JsonElement e : array(g.getAsJsonObject(), "list")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static Map<String, Object> paged(int page, int total, Object list) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("current_page", page);
        data.put("last_page", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE));
        data.put("list", list);
        return data;
    }

    private static int page(Request req) {
        int page = intParam(req, "page", 1);
        if (page < 1) {
            throw new ApiError(400, "参数错误");
        }
        return page;
    }

    /** A path without a scheme becomes a URL on the host the request came to; "" stays "". */
    private static String url(Request req, String path) {
        if (path.isEmpty() || path.contains("://")) {
            return path;
        }
        String host = req.header("Host");
        return "http://" + (host == null ? LocalServer.HOST : host) + "/" + path.replaceFirst("^/+", "");
    }
}
