/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: a banner view that stays empty.
 * loadAd() reports no fill (onBannerFailed) on the main thread; after destroy() nothing is
 * reported.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /** Unit id used for loading; the stand-in keeps it as the placement id. */
    public void setUnitId(String unitId) {
        this.placementId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (!destroyed && listener != null) {
                listener.onBannerFailed(new AdError("1000", "no ad fill (stand-in), placement " + placementId));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
