/*
 * Turns a download error into the code and message passed to OnDownloadCallback.onFailure.
 */
package com.rensarix.duoyou.game.helper.download;

import org.xutils.ex.HttpException;

/**
 *  获取下载错误信息
 */

public class HttpExceptionUtils {
    public static String getExMessage(Throwable throwable) {
        if (throwable == null) {
            return "其他错误";
        }
        if (throwable instanceof HttpException) {
            return throwable.getMessage();
        }
        return throwable.getMessage();
    }

    public static String getExCode(Throwable throwable) {
        // Only an HttpException supplies its own code; null and every other throwable give "-100".
        if (throwable == null) {
            return "-100";
        }
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).getErrorCode();
        }
        return "-100";
    }

}
