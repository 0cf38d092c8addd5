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


    private static ATRewardVideoAd mRewardVideoAd;

    public static void loadAd(Activity activity, TTAdHelper.OnVideoCallback onVideoCallback) {

        mRewardVideoAd = new ATRewardVideoAd(activity, "YOUR_TOPON_PLACEMENT_ID");

        String uid = SPUtils.getInstance().getString("UserUid");

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", uid);
        localMap.put("user_custom_data", "YOUR_PANGLE_CODE_ID");

        mRewardVideoAd.setLocalExtra(localMap);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdFailed error:" + errorCode.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdPlayStart:" + "\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdPlayEnd:" + "\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.i("TopOnVideoPlay", errorCode.toString() + "      onRewardedVideoAdPlayFailed error:   " + entity.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdClosed:" + "\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i("TopOnVideoPlay", "onRewardedVideoAdPlayClicked:" + "\n" + entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e("TopOnVideoPlay", "onReward:" + "\n" + entity.toString());
            }
        });

        mRewardVideoAd.show(activity);
    }
}
