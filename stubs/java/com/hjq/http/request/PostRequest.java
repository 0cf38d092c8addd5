// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST request: the api object's own fields are its parameters (fields marked HttpHeader are
 * headers), sent to host + path + api. Callbacks come on the main thread and are dropped once
 * the lifecycle is destroyed, which also cancels the call.
 */
public final class PostRequest {

    private final LifecycleOwner mLifecycleOwner;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IRequestApi mRequestApi;

    public PostRequest(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            throw new IllegalArgumentException("The LifecycleOwner can't be null");
        }
        mLifecycleOwner = lifecycleOwner;
    }

    public PostRequest api(IRequestApi api) {
        mRequestApi = api;
        return this;
    }

    /** Sends the request; the listener's type argument is the type of the result. */
    public PostRequest request(OnHttpListener<?> listener) {
        if (mRequestApi == null) {
            throw new IllegalStateException("No api set: call api(...) before request(...)");
        }
        EasyConfig config = EasyConfig.getInstance();
        new Sender(config, mRequestApi, listener).post();
        return this;
    }

    private boolean isDestroyed() {
        return mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /** One sending of the request, with its retries. */
    private final class Sender implements Runnable, Callback, LifecycleEventObserver {

        private final EasyConfig mConfig;
        private final IRequestApi mApi;
        private final OnHttpListener<?> mListener;
        private final Type mType;
        private Request mRequest;
        private OkHttpClient mClient;
        private volatile Call mCall;
        private int mRetried;

        Sender(EasyConfig config, IRequestApi api, OnHttpListener<?> listener) {
            mConfig = config;
            mApi = api;
            mListener = listener;
            mType = resultType(listener);
        }

        void post() {
            mMainHandler.post(this);
        }

        /** On the main thread: build the call and send it. */
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            IRequestHandler handler = mConfig.getHandler();
            try {
                mClient = client();
                Request request = buildRequest();
                Request started = handler.requestStart(mLifecycleOwner, mApi, request);
                mRequest = started != null ? started : request;
            } catch (Exception e) {
                // No call could be made: the listener gets onFail and onEnd(null).
                log("build failed: " + e);
                deliverFail(null, handler.requestFail(mLifecycleOwner, mApi, e), e);
                return;
            }
            mCall = mClient.newCall(mRequest);
            mLifecycleOwner.getLifecycle().addObserver(this);
            if (mListener != null) {
                mListener.onStart(mCall);
            }
            log("POST " + mRequest.url());
            mCall.enqueue(this);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                Call call = mCall;
                if (call != null) {
                    call.cancel();
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            if (e instanceof SocketTimeoutException && mRetried < mConfig.getRetryCount() && !call.isCanceled()) {
                mRetried++;
                log("timed out, retry " + mRetried + " of " + mConfig.getRetryCount());
                mMainHandler.postDelayed(() -> {
                    if (isDestroyed()) {
                        return;
                    }
                    mCall = mClient.newCall(mRequest);
                    mCall.enqueue(this);
                }, mConfig.getRetryTime());
                return;
            }
            log("failed: " + e);
            deliverFail(call, mConfig.getHandler().requestFail(mLifecycleOwner, mApi, e), e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            log("response " + response.code() + " " + call.request().url());
            Object result;
            try {
                result = mConfig.getHandler().requestSucceed(mLifecycleOwner, mApi, response, mType);
            } catch (Exception e) {
                deliverFail(call, mConfig.getHandler().requestFail(mLifecycleOwner, mApi, e), e);
                return;
            } finally {
                response.close();
            }
            deliverSucceed(call, result);
        }

        @SuppressWarnings("unchecked")
        private void deliverSucceed(Call call, Object result) {
            mMainHandler.post(() -> {
                mLifecycleOwner.getLifecycle().removeObserver(this);
                if (isDestroyed() || mListener == null) {
                    return;
                }
                ((OnHttpListener<Object>) mListener).onSucceed(result);
                mListener.onEnd(call);
            });
        }

        private void deliverFail(Call call, Exception mapped, Exception original) {
            Exception e = mapped != null ? mapped : original;
            if (e.getMessage() == null) {
                e = new Exception(e.getClass().getName(), e);
            }
            Exception failure = e;
            mMainHandler.post(() -> {
                mLifecycleOwner.getLifecycle().removeObserver(this);
                if (isDestroyed() || mListener == null) {
                    return;
                }
                mListener.onFail(failure);
                mListener.onEnd(call);
            });
        }

        private OkHttpClient client() {
            if (mApi instanceof IRequestServer) {
                return ((IRequestServer) mApi).getClient();
            }
            return mConfig.getClient();
        }

        private Request buildRequest() throws IllegalAccessException {
            IRequestServer server = mConfig.getServer();
            String host = mApi instanceof IRequestHost ? ((IRequestHost) mApi).getHost() : server.getHost();
            String path = mApi instanceof IRequestServer ? ((IRequestServer) mApi).getPath() : server.getPath();
            BodyType type = mApi instanceof IRequestServer ? ((IRequestServer) mApi).getType() : server.getType();
            String url = host + path + mApi.getApi();
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("The request address is not a URL: " + url);
            }

            Map<String, String> headers = mConfig.getHeaders();
            Map<String, Object> params = new LinkedHashMap<>();
            // This stub sends every declared non-static field under its own name, while EasyHttp
            // also skips fields marked HttpIgnore and sends fields marked HttpRename under the
            // given name.
            for (Field field : mApi.getClass().getDeclaredFields()) {
                if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(mApi);
                if (value == null
                        || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                        || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
                    continue;
                }
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    headers.put(field.getName(), String.valueOf(value));
                } else {
                    params.put(field.getName(), value);
                }
            }

            Request.Builder builder = new Request.Builder().url(httpUrl).tag(String.valueOf(mLifecycleOwner));
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            RequestBody body;
            if (type == BodyType.JSON) {
                body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(params));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() instanceof Collection) {
                        for (Object item : (Collection<?>) param.getValue()) {
                            form.add(param.getKey(), String.valueOf(item));
                        }
                    } else {
                        form.add(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
                body = form.build();
            }
            return builder.post(body).build();
        }

        private void log(String message) {
            if (mConfig.isLogEnabled()) {
                Log.d(mConfig.getLogTag(), mApi.getClass().getSimpleName() + ": " + message);
            }
        }
    }

    /** The type argument the listener's class gives OnHttpListener; String when none is found. */
    private static Type resultType(OnHttpListener<?> listener) {
        if (listener == null) {
            return String.class;
        }
        for (Class<?> clazz = listener.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Type type : clazz.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (argument instanceof Class || argument instanceof ParameterizedType) {
                        return argument;
                    }
                }
            }
        }
        return String.class;
    }
}
