/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: the manager handed out by
 * TTAdSdk.getAdManager(), which makes ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
