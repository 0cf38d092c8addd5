// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Global settings of the requests: client, server, handler, retries and headers sent with
 * every request. Built with with(client)...into(); server and client can still be changed
 * afterwards (a run or a test points the app at another server that way).
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private volatile OkHttpClient mClient;
    private volatile IRequestServer mServer;
    private volatile IRequestHandler mHandler;
    private volatile boolean mLogEnabled = true;
    private volatile String mLogTag = "EasyHttp";
    private volatile int mRetryCount;
    private volatile long mRetryTime = 2000;
    private final Map<String, String> mHeaders = new HashMap<>();

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig has not been set up: call EasyConfig.with(client)...into() first");
        }
        return sConfig;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setClient(OkHttpClient client) {
        if (client == null) {
            throw new IllegalArgumentException("The OkHttpClient can't be null");
        }
        mClient = client;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        if (server == null) {
            throw new IllegalArgumentException("The server can't be null");
        }
        checkUrl(server.getHost() + server.getPath());
        mServer = server;
        return this;
    }

    /** A server that is only a host, e.g. "http://127.0.0.1:8080/". */
    public EasyConfig setServer(String host) {
        return setServer(new HostServer(host));
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig setLogTag(String tag) {
        mLogTag = tag;
        return this;
    }

    /** How many times a request that timed out is sent again. */
    public EasyConfig setRetryCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("The retry count can't be less than 0");
        }
        mRetryCount = count;
        return this;
    }

    /** Milliseconds to wait before a retry. */
    public EasyConfig setRetryTime(long time) {
        if (time < 0) {
            throw new IllegalArgumentException("The retry time can't be less than 0");
        }
        mRetryTime = time;
        return this;
    }

    /** A header sent with every request; a header field of the api object overrides it. */
    public EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) {
            synchronized (mHeaders) {
                mHeaders.put(key, value);
            }
        }
        return this;
    }

    public EasyConfig removeHeader(String key) {
        synchronized (mHeaders) {
            mHeaders.remove(key);
        }
        return this;
    }

    /** A copy of the global headers. */
    public Map<String, String> getHeaders() {
        synchronized (mHeaders) {
            return new HashMap<>(mHeaders);
        }
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public String getLogTag() {
        return mLogTag;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public long getRetryTime() {
        return mRetryTime;
    }

    /** Makes this the configuration of all requests. */
    public void into() {
        if (mClient == null) {
            throw new IllegalArgumentException("The OkHttpClient can't be null");
        }
        if (mServer == null) {
            throw new IllegalArgumentException("The server can't be null");
        }
        if (mHandler == null) {
            throw new IllegalArgumentException("The request handler can't be null");
        }
        sConfig = this;
    }

    private static void checkUrl(String url) {
        if (HttpUrl.parse(url) == null) {
            throw new IllegalArgumentException("The server address is not a URL: " + url);
        }
    }

    /** Server made of a host alone. */
    private static final class HostServer implements IRequestServer {

        private final String mHost;

        HostServer(String host) {
            mHost = host;
        }

        @Override
        public String getHost() {
            return mHost;
        }
    }
}
