/*
 * Stand-in for the Duoyou OAID helper SDK, which can't be had. There is no OAID service here, so
 * every lookup reports an error (onOAIDGetError) on the main thread.
 */
package com.duoyou.oaid.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, final IGetter getter) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getter != null) {
                getter.onOAIDGetError(new Exception("OAID not supported (stand-in)"));
            }
        });
    }
}
