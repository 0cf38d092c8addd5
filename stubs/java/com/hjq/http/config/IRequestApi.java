// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.config;

/** An API call: its path, appended to the host. */
public interface IRequestApi {
    String getApi();
}
