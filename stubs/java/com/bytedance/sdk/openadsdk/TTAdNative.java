/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: the loader made by
 * TTAdManager.createAdNative. Rewarded and full-screen videos always load (then report "cached");
 * express banners report no fill (onError) unless fillsBanners is set. Every callback is posted on
 * the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    /** Error code and message of a banner request that gets no ad. */
    static final int NO_FILL_CODE = 20001;
    static final String NO_FILL_MESSAGE = "no ad fill (stand-in)";

    /** Whether an express banner request gets one ad (default false: no fill). */
    public static volatile boolean fillsBanners = false;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> {
            if (fillsBanners) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressBannerAd(context)));
            } else {
                listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
