// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Callbacks of one request, all on the main thread. The type argument is the type the
 * handler turns the response into.
 */
public interface OnHttpListener<T> {

    /** The call has been built and is about to be sent. */
    default void onStart(Call call) {
    }

    void onSucceed(T result);

    /** The exception always has a message. */
    void onFail(Exception e);

    /** Called after onSucceed or onFail. */
    default void onEnd(Call call) {
    }
}
