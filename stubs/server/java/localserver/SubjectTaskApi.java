/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The subject side's earning jobs (all but the last need the form field token). Coins go to the
 * user's ShopState, so the shop and its coin log see them. Rules and amounts come from the data
 * file's "subject_tasks", the quiz questions from its "subject_questions"
 * ({id, question, option1..3, answer 1..3}).
 *   mjb/sign          - data {is_sign 0|1, continue_time (days in a row, 0 when broken), now_time
 *                       (today's place 1..7 in the 7-day cycle), list:[7 x {title "第N天", award,
 *                       status 1 signed in this cycle | 0, isVideo}]}
 *   mjb/sign_do       - signs today in and credits the day's award ("签到奖励"); 409 "今日已签到"
 *                       the second time: data {award, continue_time}
 *   mjb/init          - data {times_question (rounds left today), gold}
 *   mjb/questions     - the open quiz round, else a new one of quiz_round_size random bank
 *                       questions (409 "今天答题次数已用完" when none are left); a round with every
 *                       question answered is settled first: data {round, now (index of the first
 *                       unanswered question), list:[{id, num, question, option1..3, answer}]}
 *   mjb/questions_do  - round, id, option "1".."3": records the answer of an open round, once per
 *                       question: data {correct, answer}
 *   mjb/questions_rt  - round: settles a fully answered round (once; later calls give the same
 *                       verdict): status 1 when at least quiz_pass answers are right, then award =
 *                       right x quiz_award_per_right is credited ("答题奖励"): data {status, true,
 *                       false, award}
 *   mjb/questions_db  - round: credits the award of a passed round a second time ("双倍奖励"),
 *                       once: data {award, gold}
 *   mjb/active        - today's tasks (the data's "active", in id order 1..5, the app's rows go by
 *                       list index): data {list:[{id, name, award, status 0 to do | 1 done |
 *                       2 claimed}], comp_person:[4 x "N" users done today, for the tasks of
 *                       comp_person_tasks], my_active (awards claimed today)}
 *   mjb/active_do     - id: claims a done task once ("任务奖励-"+name); 409 "任务未完成" /
 *                       "奖励已领取": data {award, gold}
 *   mjb/watch_ad      - counts a rewarded video for the watch-ad task: data {count} (today's)
 *   mjb/open_box      - opens the treasure box: award box_awards[openings % n] ("宝箱奖励"), then
 *                       a cool-down of box_cooldown_minutes; 409 "宝箱冷却中，HH:mm后可再次开启"
 *                       inside it: data {award, next_time (unix seconds)}
 *   api/box/recover_status - no token: the box of the user the device header's device is bound
 *                       to (401 when none): data {status 1 ready | 0 cooling down, next_time}
 * Task kinds (the data's "kind"): sign (signed in today), quiz (a round settled today), watch_ad
 * (a video counted today), open_box (the box opened today), game (the H5 game; nothing in the app
 * reports it, so it stays to do).
 */
package localserver;

import static localserver.Fields.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SubjectTaskApi {

    static final String CONFIG_KEY = "subject_tasks";
    static final String QUESTIONS_KEY = "subject_questions";

    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    private SubjectTaskApi() {
    }

    static void register(Routes r) {
        r.add("mjb/sign", SubjectTaskApi::sign);
        r.add("mjb/sign_do", SubjectTaskApi::signDo);
        r.add("mjb/init", SubjectTaskApi::init);
        r.add("mjb/questions", SubjectTaskApi::questions);
        r.add("mjb/questions_do", SubjectTaskApi::questionsDo);
        r.add("mjb/questions_rt", SubjectTaskApi::questionsRt);
        r.add("mjb/questions_db", SubjectTaskApi::questionsDb);
        r.add("mjb/active", SubjectTaskApi::active);
        r.add("mjb/active_do", SubjectTaskApi::activeDo);
        r.add("mjb/watch_ad", SubjectTaskApi::watchAd);
        r.add("mjb/open_box", SubjectTaskApi::openBox);
        r.add("api/box/recover_status", SubjectTaskApi::boxStatus);
    }

    // ---- daily sign-in ----

    static Reply sign(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState st = user.tasks;
        LocalDate today = req.store().today();
        boolean signed = st.signDays.contains(today);
        int streak = streak(st, signed ? today : today.minusDays(1));
        // days of the current cycle already signed, today included
        int done = signed ? (streak - 1) % 7 + 1 : streak % 7;
        int[] awards = ints(req, "sign_awards");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("title", "第" + (i + 1) + "天");
            m.put("award", awards[i]);
            m.put("status", i < done ? 1 : 0);
            m.put("isVideo", 1);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("is_sign", signed ? 1 : 0);
        data.put("continue_time", streak);
        data.put("now_time", signed ? done : done + 1);
        data.put("list", list);
        return Reply.ok(data);
    }

    static Reply signDo(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState st = user.tasks;
        LocalDate today = req.store().today();
        if (st.signDays.contains(today)) {
            throw new ApiError(409, "今日已签到");
        }
        int streak = streak(st, today.minusDays(1));
        int award = ints(req, "sign_awards")[streak % 7];
        st.signDays.add(today);
        user.shop.addGold("签到奖励", award, seconds(req));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("award", award);
        data.put("continue_time", streak + 1);
        return Reply.ok("签到成功", data);
    }

    /** Days signed one after another, ending on the given day (0 if it was not signed). */
    private static int streak(SubjectTaskState st, LocalDate last) {
        int n = 0;
        while (st.signDays.contains(last.minusDays(n))) {
            n++;
        }
        return n;
    }

    // ---- the quiz ----

    static Reply init(Request req) {
        User user = req.store().auth(req);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("times_question", roundsLeft(req, user));
        data.put("gold", user.shop.gold);
        return Reply.ok(data);
    }

    static Reply questions(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState st = user.tasks;
        SubjectTaskState.Round round = st.openRound;
        if (round != null && round.answers.size() == round.questions.size()) {
            settle(req, user, round);
            round = null;
        }
        Map<Integer, JsonObject> bank = bank(req);
        if (round == null) {
            if (roundsLeft(req, user) <= 0) {
                throw new ApiError(409, "今天答题次数已用完");
            }
            int size = num(config(req), "quiz_round_size");
            if (bank.size() < size) {
                throw new ApiError(500, "题库题目不足");
            }
            List<Integer> ids = new ArrayList<Integer>(bank.keySet());
            Collections.shuffle(ids);
            round = new SubjectTaskState.Round(user.uid + "-" + (st.rounds.size() + 1),
                    new ArrayList<Integer>(ids.subList(0, size)));
            for (int id : round.questions) {
                round.rightOptions.put(id, num(bank.get(id), "answer"));
            }
            st.rounds.put(round.id, round);
            st.openRound = round;
        }
        int now = 0;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < round.questions.size(); i++) {
            int id = round.questions.get(i);
            if (now == i && round.answers.containsKey(id)) {
                now = i + 1;
            }
            JsonObject q = bank.get(id);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", id);
            m.put("num", i + 1);
            m.put("question", q == null ? "" : str(q, "question"));
            for (int o = 1; o <= 3; o++) {
                m.put("option" + o, q == null ? "" : str(q, "option" + o));
            }
            m.put("answer", round.rightOptions.get(id));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("round", round.id);
        data.put("now", now);
        data.put("list", list);
        return Reply.ok(data);
    }

    static Reply questionsDo(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState.Round round = round(req, user);
        if (round.settled) {
            throw new ApiError(409, "本轮答题已结束");
        }
        int id = intParam(req, "id");
        if (!round.questions.contains(id)) {
            throw new ApiError(404, "题目不存在");
        }
        if (round.answers.containsKey(id)) {
            throw new ApiError(409, "该题已作答");
        }
        int option = intParam(req, "option");
        if (option < 1 || option > 3) {
            throw new ApiError(400, "参数错误");
        }
        round.answers.put(id, option);
        int right = round.rightOptions.get(id);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("correct", option == right);
        data.put("answer", right);
        return Reply.ok(option == right ? "回答正确" : "回答错误", data);
    }

    static Reply questionsRt(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState.Round round = round(req, user);
        if (round.answers.size() < round.questions.size()) {
            throw new ApiError(409, "本轮答题未完成");
        }
        settle(req, user, round);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("status", round.status);
        data.put("true", round.right);
        data.put("false", round.wrong);
        data.put("award", round.award);
        return Reply.ok(data);
    }

    static Reply questionsDb(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState.Round round = round(req, user);
        if (!round.settled || round.status != 1) {
            throw new ApiError(409, "本轮答题未获得奖励");
        }
        if (round.doubled) {
            throw new ApiError(409, "奖励已领取");
        }
        round.doubled = true;
        user.shop.addGold("双倍奖励", round.award, seconds(req));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("award", round.award);
        data.put("gold", user.shop.gold);
        return Reply.ok("领取成功", data);
    }

    /** Judges a fully answered round and credits its award, once. */
    private static void settle(Request req, User user, SubjectTaskState.Round round) {
        if (round.settled) {
            return;
        }
        JsonObject cfg = config(req);
        for (int id : round.questions) {
            if (round.rightOptions.get(id).equals(round.answers.get(id))) {
                round.right++;
            } else {
                round.wrong++;
            }
        }
        round.status = round.right >= num(cfg, "quiz_pass") ? 1 : 0;
        round.award = round.status == 1 ? round.right * num(cfg, "quiz_award_per_right") : 0;
        round.settled = true;
        if (round.award > 0) {
            user.shop.addGold("答题奖励", round.award, seconds(req));
        }
        user.tasks.day(req.store().today()).roundsSettled++;
        if (user.tasks.openRound == round) {
            user.tasks.openRound = null;
        }
    }

    private static int roundsLeft(Request req, User user) {
        int settled = user.tasks.day(req.store().today()).roundsSettled;
        return Math.max(0, num(config(req), "quiz_times_per_day") - settled);
    }

    /** The user's round named by the form field round, or 404. */
    private static SubjectTaskState.Round round(Request req, User user) {
        SubjectTaskState.Round round = user.tasks.rounds.get(req.param("round", ""));
        if (round == null) {
            throw new ApiError(404, "答题记录不存在");
        }
        return round;
    }

    /** The question bank by id. */
    private static Map<Integer, JsonObject> bank(Request req) {
        Map<Integer, JsonObject> out = new LinkedHashMap<Integer, JsonObject>();
        for (JsonElement e : req.content().list(QUESTIONS_KEY)) {
            JsonObject q = e.getAsJsonObject();
            out.put(num(q, "id"), q);
        }
        return out;
    }

    // ---- the activity tab ----

    static Reply active(Request req) {
        User user = req.store().auth(req);
        LocalDate today = req.store().today();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        int claimedAwards = 0;
        for (JsonObject task : tasks(req)) {
            int status = status(user, task, today);
            if (status == 2) {
                claimedAwards += num(task, "award");
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", num(task, "id"));
            m.put("name", str(task, "name"));
            m.put("award", num(task, "award"));
            m.put("status", status);
            list.add(m);
        }
        List<String> compPerson = new ArrayList<String>();
        for (JsonElement e : array(config(req), "comp_person_tasks")) {
            JsonObject task = task(req, e.getAsInt());
            int n = 0;
            for (User u : req.store().users()) {
                if (task != null && status(u, task, today) > 0) {
                    n++;
                }
            }
            compPerson.add(String.valueOf(n));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", list);
        data.put("comp_person", compPerson);
        data.put("my_active", String.valueOf(claimedAwards));
        return Reply.ok(data);
    }

    static Reply activeDo(Request req) {
        User user = req.store().auth(req);
        JsonObject task = task(req, intParam(req, "id"));
        if (task == null) {
            throw new ApiError(404, "任务不存在");
        }
        LocalDate today = req.store().today();
        int status = status(user, task, today);
        if (status == 0) {
            throw new ApiError(409, "任务未完成");
        }
        if (status == 2) {
            throw new ApiError(409, "奖励已领取");
        }
        int award = num(task, "award");
        user.tasks.day(today).claimed.add(num(task, "id"));
        user.shop.addGold("任务奖励-" + str(task, "name"), award, seconds(req));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("award", award);
        data.put("gold", user.shop.gold);
        return Reply.ok("领取成功", data);
    }

    static Reply watchAd(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState.Day day = user.tasks.day(req.store().today());
        day.adsWatched++;
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("count", day.adsWatched);
        return Reply.ok(data);
    }

    /** 0 to do, 1 done and not claimed, 2 claimed (today). */
    private static int status(User user, JsonObject task, LocalDate today) {
        SubjectTaskState st = user.tasks;
        SubjectTaskState.Day day = st.days.get(today);
        if (day != null && day.claimed.contains(num(task, "id"))) {
            return 2;
        }
        boolean done;
        switch (str(task, "kind")) {
            case "sign":
                done = st.signDays.contains(today);
                break;
            case "quiz":
                done = day != null && day.roundsSettled > 0;
                break;
            case "watch_ad":
                done = day != null && day.adsWatched > 0;
                break;
            case "open_box":
                done = day != null && day.boxOpens > 0;
                break;
            default:
                done = false;
                break;
        }
        return done ? 1 : 0;
    }

    private static List<JsonObject> tasks(Request req) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : array(config(req), "active")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject task(Request req, int id) {
        for (JsonObject t : tasks(req)) {
            if (num(t, "id") == id) {
                return t;
            }
        }
        return null;
    }

    // ---- the treasure box ----

    static Reply openBox(Request req) {
        User user = req.store().auth(req);
        SubjectTaskState st = user.tasks;
        long now = seconds(req);
        long next = nextBoxTime(req, st);
        if (now < next) {
            String at = LocalDateTime.ofInstant(Instant.ofEpochSecond(next), req.store().clock().getZone())
                    .format(HH_MM);
            throw new ApiError(409, "宝箱冷却中，" + at + "后可再次开启");
        }
        int[] awards = ints(req, "box_awards");
        int award = awards[st.boxOpens % awards.length];
        st.boxOpens++;
        st.lastBoxOpen = now;
        st.day(req.store().today()).boxOpens++;
        user.shop.addGold("宝箱奖励", award, now);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("award", award);
        data.put("next_time", nextBoxTime(req, st));
        return Reply.ok("恭喜获得" + award + "金币", data);
    }

    static Reply boxStatus(Request req) {
        Device device = req.store().findDevice(req.deviceKey());
        User user = device == null ? null : req.store().boundUser(device);
        if (user == null) {
            throw new ApiError(401, Store.TOKEN_EXPIRED);
        }
        long next = nextBoxTime(req, user.tasks);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("status", seconds(req) >= next ? 1 : 0);
        data.put("next_time", next);
        return Reply.ok(data);
    }

    /** Unix seconds from which the box opens again (0 before the first opening). */
    private static long nextBoxTime(Request req, SubjectTaskState st) {
        return st.boxOpens == 0 ? 0 : st.lastBoxOpen + num(config(req), "box_cooldown_minutes") * 60L;
    }

    // ---- helpers ----

    private static long seconds(Request req) {
        return req.store().clock().millis() / 1000;
    }

    private static JsonObject config(Request req) {
        JsonElement e = req.content().root().get(CONFIG_KEY);
        if (e == null || !e.isJsonObject()) {
            throw new ApiError(500, "缺少配置 " + CONFIG_KEY);
        }
        return e.getAsJsonObject();
    }

    private static int[] ints(Request req, String key) {
        JsonArray a = config(req).getAsJsonArray(key);
        int[] out = new int[a.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.get(i).getAsInt();
        }
        return out;
    }
}
