/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * The content a real backend would keep in its database (config values, games, tasks, banners,
 * articles, questions, goods), read once at start from one JSON data file: the path in the system
 * property "localserver.data", default stubs/server/data.json relative to the working directory.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class Content {

    public static final String PATH_PROPERTY = "localserver.data";
    public static final String DEFAULT_PATH = "stubs/server/data.json";

    private final Path file;
    private final JsonObject root;

    private Content(Path file, JsonObject root) {
        this.file = file;
        this.root = root;
    }

    /** Loads the file named by the system property, or the default path. */
    public static Content load() {
        return load(Paths.get(System.getProperty(PATH_PROPERTY, DEFAULT_PATH)));
    }

    public static Content load(Path file) {
        Path abs = file.toAbsolutePath();
        if (!Files.isRegularFile(abs)) {
            throw new IllegalStateException("data file not found: " + abs
                    + " (set -D" + PATH_PROPERTY + "=<path>)");
        }
        try (Reader r = new InputStreamReader(Files.newInputStream(abs), StandardCharsets.UTF_8)) {
            JsonElement el = JsonParser.parseReader(r);
            if (!el.isJsonObject()) {
                throw new IllegalStateException("data file is not a JSON object: " + abs);
            }
            return new Content(abs, el.getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + abs, e);
        }
    }

    public Path file() {
        return file;
    }

    /** The whole file (read-only by convention). */
    public JsonObject root() {
        return root;
    }

    /** A string from the "config" object, or def when absent or null. */
    public synchronized String config(String key, String def) {
        JsonElement c = root.get("config");
        if (c == null || !c.isJsonObject()) {
            return def;
        }
        JsonElement v = c.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? def : v.getAsString();
    }

    /**
     * Changes a "config" value for the running server (e.g. a test flipping "jump_vest"); null
     * removes it. The data file is left as it is.
     */
    public synchronized void setConfig(String key, String value) {
        JsonElement c = root.get("config");
        if (c == null || !c.isJsonObject()) {
            c = new JsonObject();
            root.add("config", c);
        }
        if (value == null) {
            c.getAsJsonObject().remove(key);
        } else {
            c.getAsJsonObject().addProperty(key, value);
        }
    }

    /** A top-level array (e.g. "games"), or an empty array when absent. */
    public JsonArray list(String key) {
        JsonElement v = root.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }
}
