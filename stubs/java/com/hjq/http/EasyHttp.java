// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.PostRequest;

/** Entry point of requests. */
public final class EasyHttp {

    private EasyHttp() {
    }

    /** A POST request whose callbacks follow the given lifecycle. */
    public static PostRequest post(LifecycleOwner lifecycleOwner) {
        return new PostRequest(lifecycleOwner);
    }
}
