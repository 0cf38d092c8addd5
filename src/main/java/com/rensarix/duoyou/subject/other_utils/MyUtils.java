/*
 * Wraps toasts and debug logging, and returns fixed build values such as the version code that
 * SPManager folds into its protocol key.
 */
package com.rensarix.duoyou.subject.other_utils;

import com.rensarix.duoyou.game.other.AppConfig;
import com.hjq.toast.ToastUtils;

import timber.log.Timber;

public class MyUtils {

    public static void toast(String text) {
        ToastUtils.show(text);
    }

    /**
     * Logs only when AppConfig.isDebug() is true. The message must be non-null because toString is
     * called on it, and the tag applies to this one Timber call only.
     */
    public static void log(String tag, Object message) {
        if (AppConfig.isDebug()) {
            Timber.tag(tag);
            Timber.e(message.toString());
        }
    }

    public static Boolean isDebug() {
        return false;
    }

    public static String getChannel() {
        return "release";
    }

    public static String getPackageName() {
        return "com.rensarix.duoyou";
    }

    public static int getVersionCode() {
        return 12;
    }

    public static String getVersionName() {
        return "1.2";
    }

}
