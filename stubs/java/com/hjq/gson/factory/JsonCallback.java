// Stand-in for the GsonFactory library (not served by Maven Central): only the members the app calls.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/** Told when a JSON value does not fit the type it is read into (the value is then skipped). */
public interface JsonCallback {

    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
