/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: a loaded rewarded video. Showing it
 * "plays" it at once and reports, on the main thread and in order: show, reward verified (with the
 * request's reward name and amount; see verifies), video complete, close, so the app's reward
 * path runs.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    /**
     * Whether a play reports its reward verified (the default). false reports it unverified, as
     * the SDK does when the network's server-side check gives no answer, so the app's own
     * fallback (reporting the reward to its server) runs.
     */
    public static volatile boolean verifies = true;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept for form: the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
        if (shown) {
            return; // one show per loaded ad
        }
        shown = true;
        final boolean verified = verifies;
        main.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        main.post(() -> {
            if (listener != null) listener.onRewardVerify(verified, slot.rewardAmount, slot.rewardName, 0, "");
        });
        main.post(() -> {
            if (listener != null) listener.onVideoComplete();
        });
        main.post(() -> {
            if (listener != null) listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
