/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: a rewarded video that is always
 * available. load() reports "loaded"; show() of a loaded ad "plays" it at once and reports, in
 * order, play start, reward, play end and close, so the app's reward path runs. Every callback is
 * posted on the main thread. show() before a load reports a play failure.
 */
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final Map<String, Object> localExtra = new HashMap<>();
    private ATRewardVideoListener listener;
    private boolean loaded;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Kept with the ad (user id and custom data of the reward); the stand-in sends nothing. */
    public void setLocalExtra(Map<String, Object> map) {
        localExtra.clear();
        if (map != null) {
            localExtra.putAll(map);
        }
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return loaded;
    }

    public void load() {
        main.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(android.app.Activity activity) {
        final ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        if (!loaded) {
            main.post(() -> {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayFailed(new AdError("stand-in", "ad is not loaded yet"), info);
                }
            });
            return;
        }
        // one play per load
        loaded = false;
        main.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        });
        main.post(() -> {
            if (listener != null) listener.onReward(info);
        });
        main.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
        });
        main.post(() -> {
            if (listener != null) listener.onRewardedVideoAdClosed(info);
        });
    }
}
