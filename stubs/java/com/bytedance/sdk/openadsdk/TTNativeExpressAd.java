/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: a rendered (express) banner ad. The
 * stand-in's banner loads report no fill unless TTAdNative.fillsBanners is set; then they hand
 * out an ExpressBannerAd.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
