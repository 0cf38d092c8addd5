// Stand-in for the Bugly crash-report SDK: the app's crash reporting records nothing here (the
// served SDK would send reports to its vendor's servers).
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {

    private CrashReport() {
    }

    /** Starts crash reporting: records nothing. */
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    /** Reports a caught exception: records nothing. */
    public static void postCatchedException(Throwable throwable) {
    }
}
