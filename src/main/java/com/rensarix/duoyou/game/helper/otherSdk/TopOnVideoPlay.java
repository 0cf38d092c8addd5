/*
 * Loads and plays an AnyThink rewarded video for the current user and reports its events through
 * TTAdHelper.OnVideoCallback. Each call builds a new ATRewardVideoAd in the static field. It
 * attaches the stored uid and custom data as local extras and sets a listener before loading. If
 * the ad is already ready it is shown at once; otherwise load() runs and the loaded callback shows
 * it.
 */
package com.rensarix.duoyou.game.helper.otherSdk;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class TopOnVideoPlay {


    /**
     * Replaced on every loadAd call, so it refers to the newest request's ad.
     */
    private static ATRewardVideoAd mRewardVideoAd;

    public static void loadAd(Activity activity, TTAdHelper.OnVideoCallback onVideoCallback) {

        mRewardVideoAd = new ATRewardVideoAd(activity, "YOUR_TOPON_PLACEMENT_ID");
        // The listener shows this call's ad, even after a later call has replaced the field.
        final ATRewardVideoAd rewardVideoAd = mRewardVideoAd;

        // The user id is read from SPUtils under UserUid and sent with the request as user_id.
        String uid = SPUtils.getInstance().getString("UserUid");

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", uid);
        localMap.put("user_custom_data", "YOUR_PANGLE_CODE_ID");

        // Extras and listener are set before isAdReady, show or load below, so the request carries
        // them and no event is missed.
        mRewardVideoAd.setLocalExtra(localMap);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown inside the load callback, and only then is the caller told that
                // it loaded.
                rewardVideoAd.show(activity);
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdLoaded", "视频加载中");
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Load failures are reported with the AdError's text, and no retry is made.
                Log.i("TopOnVideoPlay", "onRewardedVideoAdFailed error:" + adError.printStackTrace());
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdFailed", adError.toString());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdPlayStart:" + "\n" + entity.toString());
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdPlayStart", "视频播放开始时");
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdPlayEnd:" + "\n" + entity.toString());
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdPlayEnd", "奖励视频播放");
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.i("TopOnVideoPlay", adError.toString() + "      onRewardedVideoAdPlayFailed error:   " + entity.toString());
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdPlayFailed", adError.toString());
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdClosed:" + "\n" + entity.toString());
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdClosed", "视频关闭");
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // Clicks are only logged and not forwarded to the caller.
                Log.i("TopOnVideoPlay", "onRewardedVideoAdPlayClicked:" + "\n" + entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e("TopOnVideoPlay", "onReward:" + "\n" + entity.toString());
                if (onVideoCallback != null) {
                    // Reported as onRewardVerify, the name ATAdHelper and TTAdHelper give a reward.
                    onVideoCallback.onVideoCallback("onRewardVerify", "发放奖励");
                }
            }
        });

        // A ready ad is shown at once; otherwise onRewardedVideoAdLoaded shows it.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
        }
    }
}
