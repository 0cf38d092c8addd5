/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: a filled express banner (see
 * TTAdNative.fillsBanners). Like the SDK's, the ad has one view: render() reports that view
 * rendered, on the main thread, every time it is called.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

class ExpressBannerAd implements TTNativeExpressAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener listener;

    ExpressBannerAd(Context context) {
        view = new View(context);
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        main.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, 330, 165);
        });
    }
}
