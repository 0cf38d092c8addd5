/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * Reading request parameters and data-file fields, shared by the endpoint classes (import static
 * localserver.Fields.*).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Fields {

    private Fields() {
    }

    /** The int parameter; a missing or non-number one is a bad request (400). */
    static int intParam(Request req, String name) {
        try {
            return Integer.parseInt(req.param(name, "").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误");
        }
    }

    /** The int parameter, def when it is missing; a non-number one is a bad request (400). */
    static int intParam(Request req, String name, int def) {
        return req.param(name, null) == null ? def : intParam(req, name);
    }

    /** The field as text: "" when absent or null, an object or array as its JSON. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    /** The field as an int, 0 when absent, null or not a number. */
    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** The field's elements, none when it is absent or not an array. */
    static Iterable<JsonElement> array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
