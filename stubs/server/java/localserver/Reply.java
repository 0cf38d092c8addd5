/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The reply envelope the app's callers read: {"code":200,"message":"…","msg":"…","data":…}.
 * code is a JSON number, message and msg carry the same text, data is null on failures (unless a
 * failure must carry data, e.g. data.father.uid). It is always sent with HTTP 200. A raw reply
 * (raw(...) or file(...), for files) is sent as it is, without the envelope, with its own HTTP
 * status and content type.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    public static final int OK = 200;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int code;
    private final String message;
    private final Object data;
    /** The body of a raw reply, sent as it is with code as the HTTP status; else null. */
    private byte[] raw;
    private String rawType = "application/octet-stream";

    private Reply(int code, String message, Object data) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.data = data;
    }

    /** A reply sent without the envelope: these bytes, with this HTTP status. */
    public static Reply raw(int httpStatus, byte[] body) {
        Reply r = new Reply(httpStatus, "", null);
        r.raw = body;
        return r;
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "success", data);
    }

    public static Reply ok(String message, Object data) {
        return new Reply(OK, message, data);
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    /** For the few failures whose callers read data (codes 3000013 and 300004). */
    public static Reply fail(int code, String message, Object data) {
        return new Reply(code, message, data);
    }

    /** A file sent as it is (e.g. an uploaded picture), with its content type. */
    public static Reply file(byte[] bytes, String contentType) {
        Reply r = raw(OK, bytes);
        r.rawType = contentType;
        return r;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Object data() {
        return data;
    }

    public byte[] raw() {
        return raw;
    }

    public String rawType() {
        return rawType;
    }

    public String toJson() {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("message", message);
        m.put("msg", message);
        m.put("data", data);
        return GSON.toJson(m);
    }
}
