/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * One incoming call: the normalised path, the parameters (query and form body merged, body
 * wins), the headers, and the device key derived from the app's Base64-JSON device header.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class Request {

    /** Device header names: game and vest send headerInfo, subject sends dwheaderinfo. */
    static final String[] DEVICE_HEADERS = {"headerInfo", "dwheaderinfo"};

    private final LocalServer server;
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final String remoteAddr;
    private Map<String, String> deviceInfo;
    private byte[] body = new byte[0];

    Request(LocalServer server, String method, String path, Map<String, String> params,
            Map<String, String> headers, String remoteAddr) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
        TreeMap<String, String> h = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        h.putAll(headers);
        this.headers = Collections.unmodifiableMap(h);
        this.remoteAddr = remoteAddr == null ? "" : remoteAddr;
    }

    public LocalServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public Content content() {
        return server.content();
    }

    public String method() {
        return method;
    }

    /** Normalised path, e.g. "login/basic". */
    public String path() {
        return path;
    }

    public Map<String, String> params() {
        return params;
    }

    /** The parameter's value, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter's value, or def when it was not sent or is empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The raw request body (e.g. a multipart upload, whose parts are not in params()). */
    public byte[] body() {
        return body;
    }

    void setBody(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    /** Header value (name case-insensitive), or null. */
    public String header(String name) {
        return headers.get(name);
    }

    public String remoteAddr() {
        return remoteAddr;
    }

    /** The raw device header (headerInfo or dwheaderinfo), or "" when absent. */
    public String deviceHeader() {
        for (String name : DEVICE_HEADERS) {
            String v = header(name);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    /** The device header decoded (Base64 of a JSON object); empty when absent or unreadable. */
    public Map<String, String> deviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = decodeDeviceHeader(deviceHeader());
        }
        return deviceInfo;
    }

    /** utdid, else devicekey, else xw_deviceid, else sha1 of the raw header, else the peer address. */
    public String deviceKey() {
        Map<String, String> info = deviceInfo();
        for (String k : new String[] {"utdid", "devicekey", "xw_deviceid"}) {
            String v = info.get(k);
            if (usable(v)) {
                return v.trim();
            }
        }
        String raw = deviceHeader();
        if (!raw.isEmpty()) {
            return "sha1:" + sha1Hex(raw);
        }
        return "addr:" + remoteAddr;
    }

    private static boolean usable(String v) {
        return v != null && !v.trim().isEmpty() && !"null".equalsIgnoreCase(v.trim());
    }

    static Map<String, String> decodeDeviceHeader(String raw) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        String compact = raw.replaceAll("\\s", "");
        byte[] bytes = null;
        try {
            bytes = Base64.getDecoder().decode(compact);
        } catch (IllegalArgumentException e) {
            try {
                bytes = Base64.getUrlDecoder().decode(compact);
            } catch (IllegalArgumentException e2) {
                return out;
            }
        }
        try {
            JsonElement el = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (!el.isJsonObject()) {
                return out;
            }
            JsonObject o = el.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) {
                    continue;
                }
                out.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException e) {
            out.clear();
        }
        return out;
    }

    private static String sha1Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
