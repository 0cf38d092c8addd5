/*
 * Turns OkHttp responses into the result type a request asked for, and turns every failure into an
 * HttpException with a message for the user. requestSucceed checks the status and the body, then
 * reads the body once as text and either returns it or parses it with the shared Gson. The
 * HttpExceptions it throws reach requestFail, which passes them through unchanged. requestFail
 * tests exception classes from most specific to most general, and asks the connectivity service
 * only for lookup and connect failures.
 */
package com.rensarix.duoyou.http.model;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 *    desc   : 请求处理类
 *    A non-2xx status is a failure; a String listener gets the body as it is, any other type is
 *    parsed with Gson. Every failure becomes an HttpException whose message can be shown to the
 *    user.
 */
public final class RequestHandler implements IRequestHandler {

    /**
     * Kept to reach the connectivity service in isNetworkAvailable.
     */
    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // isSuccessful covers codes 200 to 299; a 404, for example, throws with "(404)" at the end
        // of the message.
        if (!response.isSuccessful()) {
            throw new HttpException("服务器响应异常，请稍后再试（" + response.code() + "）");
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new HttpException("服务器数据为空，请稍后再试");
        }
        String text;
        try {
            // string() consumes the body stream, so the body can be read only once; this one text
            // serves both the String path and the Gson path.
            text = body.string();
        } catch (IOException e) {
            throw new HttpException("数据读取异常，请稍后再试", e);
        }
        // An identity check on the Type: only a plain String.class skips parsing.
        if (type == String.class) {
            return text;
        }
        try {
            Object result = GsonFactory.getSingletonGson().fromJson(text, type);
            // Gson returns null for empty input such as an empty body, and that case is reported
            // like a missing body rather than returned.
            if (result == null) {
                throw new HttpException("服务器数据为空，请稍后再试");
            }
            return result;
        } catch (JsonParseException e) {
            throw new HttpException("数据解析异常，请稍后再试", e);
        }
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        if (e instanceof HttpException) {
            // It already carries a message from requestSucceed, so it is returned as it is.
            return e;
        }
        // SocketTimeoutException, UnknownHostException and ConnectException are all IOExceptions,
        // so they must be tested before the general IOException branch or they would get its
        // message.
        if (e instanceof SocketTimeoutException) {
            return new HttpException("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            if (!isNetworkAvailable()) {
                return new HttpException("当前没有网络，请检查网络设置", e);
            }
            return new HttpException("服务器连接异常，请稍后再试", e);
        }
        if (e instanceof IOException) {
            // A cancelled call is recognised only by its message, compared without regard to case.
            if ("Canceled".equalsIgnoreCase(e.getMessage())) {
                return new HttpException("请求已被取消", e);
            }
            return new HttpException("网络请求异常，请稍后再试", e);
        }
        if (e instanceof JsonParseException) {
            return new HttpException("数据解析异常，请稍后再试", e);
        }
        // Uses a generic text when the exception has no message, so the result always has one.
        return new HttpException(e.getMessage() != null ? e.getMessage() : "请求出错，请稍后再试", e);
    }

    @SuppressWarnings("deprecation")
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // Without the service the state is unknown, so it counts as connected and the server
            // is blamed, as in the SecurityException case.
            return true;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network (null) counts as offline.
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state is unknown: blame the server, not the network.
            return true;
        }
    }
}
