package com.rensarix.duoyou.subject.other_utils.init_sdk.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.rensarix.duoyou.game.helper.otherSdk.TTAdManagerHolder;
import com.rensarix.duoyou.subject.data.SPConfig;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.SPManager;

/**
 * Plays a rewarded video and reports once, when the video closes, whether the reward was earned.
 * Callers call loadAd first and setListener right after, so the listener is read only when the
 * result comes; a later setListener replaces the earlier one.
 */
public class AdRewardManager {

    /** Pangle rewarded-video code id (placeholder). */
    private static final String CODE_ID = "YOUR_REWARD_CODE_ID";

    private static OnListener sListener;

    public interface OnListener {
        void onSucceed(Boolean rewarded);
    }

    public static void setListener(OnListener listener) {
        sListener = listener;
    }

    /** May be called from any thread (the web page calls it from its JS thread). */
    public static void loadAd(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> load(activity));
    }

    private static void load(final Activity activity) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CODE_ID)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setUserID(SPManager.getString(SPConfig.UID))
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                MyUtils.toast(message);
                report(activity, false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad == null) {
                    report(activity, false);
                    return;
                }
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    private boolean mVerified;

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        report(activity, mVerified);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        MyUtils.toast("视频播放错误");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        mVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes");
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /** Hands the result to the listener set at this moment, on the UI thread. */
    private static void report(Activity activity, final boolean rewarded) {
        activity.runOnUiThread(() -> {
            OnListener listener = sListener;
            if (listener != null) {
                listener.onSucceed(rewarded);
            }
        });
    }
}
