// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.config;

/** The host of a request, when it is not the configured server. */
public interface IRequestHost {
    String getHost();
}
