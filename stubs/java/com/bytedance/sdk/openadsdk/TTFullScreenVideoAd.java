/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: a loaded full-screen video. Showing it
 * "plays" it at once and reports, on the main thread and in order: show, video complete, close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept for form: the stand-in downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
        if (shown) {
            return; // one show per loaded ad
        }
        shown = true;
        main.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        main.post(() -> {
            if (listener != null) listener.onVideoComplete();
        });
        main.post(() -> {
            if (listener != null) listener.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
