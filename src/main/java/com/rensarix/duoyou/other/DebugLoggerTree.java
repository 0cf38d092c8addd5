package com.rensarix.duoyou.other;

import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 *    desc   : 调试日志
 *    Tags each log with the file and line it was written from, e.g. "(HomeActivity.java:42)".
 */
public final class DebugLoggerTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(@NonNull StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
