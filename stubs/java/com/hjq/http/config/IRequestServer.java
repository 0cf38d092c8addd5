// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.config;

import com.hjq.http.EasyConfig;
import com.hjq.http.model.BodyType;

import okhttp3.OkHttpClient;

/** The server requests go to: host, a path after it, how the body is sent and the client. */
public interface IRequestServer extends IRequestHost {

    default String getPath() {
        return "";
    }

    default BodyType getType() {
        return BodyType.FORM;
    }

    default OkHttpClient getClient() {
        return EasyConfig.getInstance().getClient();
    }
}
