// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/** Turns responses into results and failures into the exceptions the listeners get. */
public interface IRequestHandler {

    /** Called on a worker thread; type is the listener's type argument. */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /** Called on a worker thread. */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);

    /** Called on the main thread before the call is made; may return another request. */
    default Request requestStart(LifecycleOwner lifecycle, IRequestApi api, Request request) {
        return request;
    }
}
