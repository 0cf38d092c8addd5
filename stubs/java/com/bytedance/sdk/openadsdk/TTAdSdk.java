/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: the SDK entry a holder class calls
 * (init once, then getAdManager()). init only records the config; getAdManager() works with or
 * without it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
