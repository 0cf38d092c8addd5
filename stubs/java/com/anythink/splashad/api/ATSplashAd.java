/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: a splash ad that never fills.
 * Creating it starts the "request", which reports onNoAdError on the main thread (unless
 * onDestory() came first), so the app goes on past its splash screen. One constructor only: the
 * app passes null for the local extras.
 */
package com.anythink.splashad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, ViewGroup container, String placementId,
                      Map<String, Object> localExtra, ATSplashAdListener listener) {
        this.listener = listener;
        final String placement = placementId;
        main.post(() -> {
            ATSplashAdListener l = this.listener;
            if (l != null) {
                l.onNoAdError(new AdError("1000", "no ad fill (stand-in), placement " + placement));
            }
        });
    }

    /** Default-config check of the real SDK; the stand-in has no config. */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }

    /** [sic] the SDK's spelling; stops any pending report. */
    public void onDestory() {
        listener = null;
    }
}
