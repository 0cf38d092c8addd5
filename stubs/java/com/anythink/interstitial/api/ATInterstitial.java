/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: an interstitial that never fills.
 * load() reports onInterstitialAdLoadFail on the main thread; it is never ready, show() does
 * nothing.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdLoadFail(new AdError("1000", "no ad fill (stand-in), placement " + placementId));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false);
    }

    public void show(Activity activity) {
        // nothing loaded, nothing to show
    }
}
