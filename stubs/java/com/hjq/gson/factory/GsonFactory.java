// Stand-in for the GsonFactory library (not served by Maven Central): only the members the app calls.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A shared Gson that forgives type mismatches: a value that does not fit its field is skipped
 * (the field keeps its default) and reported to the JsonCallback, instead of failing the whole
 * document.
 */
public final class GsonFactory {

    private static volatile JsonCallback sJsonCallback;
    private static volatile Gson sGson;

    private GsonFactory() {
    }

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static JsonCallback getJsonCallback() {
        return sJsonCallback;
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder()
                            .registerTypeAdapterFactory(new TolerantFactory())
                            .create();
                }
            }
        }
        return sGson;
    }

    /** Wraps every adapter but the JSON tree one so that a mismatch is skipped and reported. */
    private static final class TolerantFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (JsonElement.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            return new TolerantAdapter<>(delegate, tree, type);
        }
    }

    private static final class TolerantAdapter<T> extends TypeAdapter<T> {

        private final TypeAdapter<T> mDelegate;
        private final TypeAdapter<JsonElement> mTree;
        private final TypeToken<T> mType;

        TolerantAdapter(TypeAdapter<T> delegate, TypeAdapter<JsonElement> tree, TypeToken<T> type) {
            mDelegate = delegate;
            mTree = tree;
            mType = type;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            mDelegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            String path = in.getPath();
            // The value is read whole first, so a mismatch inside it leaves the reader in place.
            JsonElement element = mTree.read(in);
            try {
                return mDelegate.fromJsonTree(element);
            } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
                JsonCallback callback = sJsonCallback;
                if (callback != null) {
                    callback.onTypeException(mType, fieldName(path), token);
                }
                return null;
            }
        }

        /** The last name of a reader path such as "$.data.name" or "$.list[2]". */
        private static String fieldName(String path) {
            int dot = path.lastIndexOf('.');
            int bracket = path.lastIndexOf('[');
            int start = Math.max(dot, bracket);
            if (start < 0) {
                return path;
            }
            String name = path.substring(dot > bracket ? start + 1 : start);
            return name;
        }
    }
}
