/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The server's state, in memory: users (uid from 100001), tokens, devices. Every method is
 * synchronized on the Store, and the server runs each endpoint while holding that same lock, so
 * an endpoint's reads and writes happen as one step. Tests reach it through LocalServer.store().
 */
package localserver;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    public static final long FIRST_UID = 100001;
    public static final String TOKEN_EXPIRED = "登录已失效，请重新登录";

    private static final String INVITE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<Long, User>();
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    private final Map<String, Long> inviteCodes = new HashMap<String, Long>();
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    // game login (LoginGameApi): SMS codes by mobile + "#" + type, last send time by mobile
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    private final Map<String, Long> smsSentAt = new HashMap<String, Long>();
    // Me tab (MeApi): uploaded files by name
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> fileTypes = new HashMap<String, String>();
    private final List<Reward> rewards = new ArrayList<Reward>();
    // Home tab jobs (HomeJobsApi): trans_ids of the rewarded videos already counted
    private final Set<String> adTransIds = new HashSet<String>();
    private long nextUid = FIRST_UID;
    private Clock clock = Clock.systemDefaultZone();

    // ---- users ----

    /** A new user with the next uid and a fresh unique invite code. */
    public synchronized User createUser() {
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(INVITE_CHARS.charAt(random.nextInt(INVITE_CHARS.length())));
            }
            code = sb.toString();
        } while (inviteCodes.containsKey(code));
        User u = new User(nextUid++, code, System.currentTimeMillis());
        users.put(u.uid, u);
        inviteCodes.put(code, u.uid);
        return u;
    }

    /** The user with this uid, or null. */
    public synchronized User user(long uid) {
        return users.get(uid);
    }

    /** All users, in uid order (a copy). */
    public synchronized List<User> users() {
        return new ArrayList<User>(users.values());
    }

    // ---- tokens ----

    /** Issues a new 32-hex token for the user; earlier tokens stay valid. */
    public synchronized String issueToken(User u) {
        String t;
        do {
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            t = sb.toString();
        } while (tokens.containsKey(t));
        tokens.put(t, u.uid);
        u.tokens.add(t);
        return t;
    }

    /** The user owning this token, or null (also for a null or empty token). */
    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    /** The user for this token, or ApiError 401 "登录已失效，请重新登录". */
    public User auth(String token) {
        User u = userByToken(token);
        if (u == null) {
            throw new ApiError(401, TOKEN_EXPIRED);
        }
        return u;
    }

    /** The user for the request's form/query param "token", or ApiError 401. */
    public User auth(Request req) {
        return auth(req.param("token"));
    }

    // ---- devices ----

    /** The device with this key, created unbound on first sight. */
    public synchronized Device device(String key) {
        Device d = devices.get(key);
        if (d == null) {
            d = new Device(key);
            devices.put(key, d);
        }
        return d;
    }

    /** The device with this key, or null if never seen. */
    public synchronized Device findDevice(String key) {
        return devices.get(key);
    }

    /** The user the device is bound to, or null. */
    public synchronized User boundUser(Device d) {
        return d.boundUid == 0 ? null : users.get(d.boundUid);
    }

    /** Binds the device to the user (replacing an earlier binding). */
    public synchronized void bindDevice(Device d, User u) {
        d.boundUid = u.uid;
        u.deviceKeys.add(d.key);
    }

    // ---- game login (LoginGameApi): mobiles and SMS codes ----

    /** The user with this WeChat id (unionid, or openid where none) bound, or null. */
    public synchronized User userByUnionid(String unionid) {
        if (unionid == null || unionid.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (unionid.equals(u.wxUnionid)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this mobile bound, or null. */
    public synchronized User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Keeps a sent code (replacing the earlier one of the same mobile and type). */
    public synchronized void putSmsCode(SmsCode c) {
        smsCodes.put(c.mobile + "#" + c.type, c);
        smsSentAt.put(c.mobile, c.sentAt);
    }

    /** The last code sent to the mobile for this type, or null (also once it was used). */
    public synchronized SmsCode smsCode(String mobile, int type) {
        return smsCodes.get(mobile + "#" + type);
    }

    /** Uses up the code of the mobile and type. */
    public synchronized void removeSmsCode(String mobile, int type) {
        smsCodes.remove(mobile + "#" + type);
    }

    /** When a code was last sent to the mobile (any type), in ms on the clock; 0 if never. */
    public synchronized long smsSentAt(String mobile) {
        Long t = smsSentAt.get(mobile);
        return t == null ? 0 : t;
    }

    // ---- Me tab (MeApi): uploaded files ----

    /** Keeps an uploaded file under a name. */
    public synchronized void putFile(String name, byte[] bytes, String contentType) {
        files.put(name, bytes);
        fileTypes.put(name, contentType);
    }

    /** The bytes of the file with this name, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    public synchronized String fileType(String name) {
        return fileTypes.get(name);
    }

    // ---- income ----

    /**
     * Records an income of the user (from a game, gameId "" for none), now on the store's clock:
     * the balance and the total earned grow by it.
     */
    public synchronized Reward addReward(User u, String gameId, String gameName, long fen) {
        return addReward(u, gameId, gameName, fen, "0", clock.millis());
    }

    /** Records an income as addReward above, of the kind cid ("1" recharge), earned at (epoch ms). */
    public synchronized Reward addReward(User u, String gameId, String gameName, long fen, String cid, long at) {
        Reward r = new Reward(u.uid, gameId, gameName, fen, cid, at);
        rewards.add(r);
        u.money += fen;
        u.totalMoney += fen;
        return r;
    }

    /** Every income record, in the order recorded (a copy). */
    public synchronized List<Reward> rewards() {
        return new ArrayList<Reward>(rewards);
    }

    /** The day a record was earned, on the store's clock. */
    public synchronized LocalDate dayOf(Reward r) {
        return java.time.Instant.ofEpochMilli(r.at).atZone(clock.getZone()).toLocalDate();
    }

    // ---- Home tab jobs (HomeJobsApi) ----

    /** Notes a rewarded video's trans_id; false when it was counted before. */
    public synchronized boolean firstAdCallback(String transId) {
        return adTransIds.add(transId);
    }

    // ---- time ----

    /** The clock every date-dependent endpoint reads (tests may set a fixed one). */
    public synchronized Clock clock() {
        return clock;
    }

    public synchronized void setClock(Clock clock) {
        this.clock = clock == null ? Clock.systemDefaultZone() : clock;
    }

    /** Today's date on the store's clock. */
    public synchronized LocalDate today() {
        return LocalDate.now(clock);
    }
}
