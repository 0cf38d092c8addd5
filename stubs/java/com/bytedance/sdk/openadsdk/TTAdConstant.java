/*
 * Stand-in for the Pangle (CSJ) ad SDK, which can't be had: the constants the app passes.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    /** Scenes named when showing a video. */
    public enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }

    private TTAdConstant() {
    }
}
