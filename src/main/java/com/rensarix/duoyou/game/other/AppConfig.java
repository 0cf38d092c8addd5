package com.rensarix.duoyou.game.other;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.game.common.MyApplication;
import com.rensarix.duoyou.subject.other_utils.MyUtils;

/**
 *    desc   : App 配置管理类
 *
 * The build has no generated build config, so the values come from here: debug and logging are
 * off unless the system property {@link #DEBUG_PROPERTY} is "true", and the version name is read
 * from the installed package.
 */
public final class AppConfig {

    /** System property that turns debug mode on ("true"). */
    public static final String DEBUG_PROPERTY = "app.debug";

    /** System property that sets the API host, e.g. http://127.0.0.1:8080/ */
    public static final String HOST_PROPERTY = "api.host";
    /**
     * SharedPreferences file (blankj SPUtils) and key that set the API host when the system
     * property is not set. It is a file of its own, so the SPStaticUtils.clear() calls of logout
     * and of the server picker leave it in place.
     */
    public static final String HOST_SP_NAME = "server";
    public static final String HOST_SP_KEY = SPConfig.RELEASESERVER;

    /** The API host the code names; used when neither setting is present. */
    private static final String DEFAULT_HOST_URL = "https://api.example/";

    private AppConfig() {
    }

    /**
     * 当前是否为 Debug 模式
     */
    public static boolean isDebug() {
        return Boolean.parseBoolean(System.getProperty(DEBUG_PROPERTY, "false"));
    }

    /**
     * 是否要打印日志
     */
    public static boolean isLogEnable() {
        return isDebug();
    }

    /**
     * 获取当前应用的版本名
     */
    public static String getVersionName() {
        Application application = MyApplication.getApp();
        if (application != null) {
            try {
                PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                if (!TextUtils.isEmpty(info.versionName)) {
                    return info.versionName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MyUtils.getVersionName();
    }

    /**
     * 获取 Bugly Id; the code holds none.
     */
    public static String getBuglyId() {
        return "";
    }

    /**
     * The one API host of the app (every EasyHttp request of game, vest and subject goes through
     * RequestServer, which asks here on each request). Order: the system property
     * {@link #HOST_PROPERTY}, then the key {@link #HOST_SP_KEY} in the SPUtils file
     * {@link #HOST_SP_NAME}, then the host the code names. Always ends with "/".
     */
    public static String getHostUrl() {
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host) && MyApplication.getApp() != null) {
            host = SPUtils.getInstance(HOST_SP_NAME).getString(HOST_SP_KEY);
        }
        if (TextUtils.isEmpty(host)) {
            return DEFAULT_HOST_URL;
        }
        host = host.trim();
        return host.endsWith("/") ? host : host + "/";
    }
}
