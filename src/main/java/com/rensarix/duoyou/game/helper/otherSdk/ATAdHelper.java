/*
 * Drives three kinds of ads through the AnyThink SDK: rewarded video, banner and interstitial,
 * each kept in one static field shared by every caller. A rewarded request builds a fresh ad
 * object and tags it with a new uuid and the user's ids. It shows the ad at once if it is ready,
 * otherwise loads it and shows it from the loaded callback. It reports each stage to an optional
 * callback as an event name plus a message. For banners, preloadBannerAd must run before loadAd,
 * and DissBannerAd releases the view. The interstitial is created and loaded on first use, shown
 * only when ready, and reloaded after every close.
 */
package com.rensarix.duoyou.game.helper.otherSdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.helper.easyfloat.EasyFloatStackManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ATAdHelper {
    /**
     * Replaced on every preloadRewardVideoAd call, so it always refers to the most recent request.
     */
    private static ATRewardVideoAd mRewardVideoAd;
    private static ATBannerView bannerView;
    private static String uuid;
    /**
     * Null until ATInterstitial runs, either directly or through the first ATInterstitialShow
     * call.
     */
    private static ATInterstitial mInterstitialAd;

    //激励视频
    public static void preloadRewardVideoAd(final Activity activity, String PlacementId, String SignType, final String type, String video_code, TTAdHelper.OnVideoCallback onVideoCallback) {

        // A new ad object per call means the local extras and listener set below apply only to
        // this request.
        mRewardVideoAd = new ATRewardVideoAd(activity, PlacementId);
        // The listener shows this call's ad, even after a later call has replaced the field.
        final ATRewardVideoAd rewardVideoAd = mRewardVideoAd;

        JSONObject user_custom_dataJson = new JSONObject();
        // If a put throws, the keys added before it are still sent, and uuid may keep the previous
        // call's value.
        try {
            // uuid is static and reassigned on every call; the close and reward callbacks report
            // this call's value, requestUuid below.
            uuid = Utlis.getUUID();
            user_custom_dataJson.put("uuid", uuid);
            user_custom_dataJson.put("SignType", SignType);
            user_custom_dataJson.put("type", type);
            user_custom_dataJson.put("video_code", video_code);
            user_custom_dataJson.put("uid", SPUtils.getInstance().getString("UserUid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String requestUuid = uuid;
        // The extras are attached before load() or show() runs below, so the request carries the
        // user id and the custom JSON string.
        Map<String, Object> localMap = new HashMap<>();
        //激励视频参数
        localMap.put("user_id", SPUtils.getInstance().getString("UserUid"));
        localMap.put("user_custom_data", user_custom_dataJson.toString());
        mRewardVideoAd.setLocalExtra(localMap);

        // The callback receives a fixed event name as its first argument. These are
        // onRewardedVideoAdLoaded, onRewardedVideoAdFailed, onRewardedVideoAdPlayStart,
        // onRewardedVideoAdPlayEnd, onRewardedVideoAdClosed and onRewardVerify, the last sent from
        // onReward. A null callback is allowed because every branch checks for it.
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {  //视频广告加载完成回调。加载完成后可在此回调中进行广告的展示
                // Showing here is what completes the load path: when the ad was not ready, load()
                // below is followed by this show without a second call.
                rewardVideoAd.show(activity);
                Log.i("TopOnVideoPlay0", "视频加载中");
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdLoaded", "视频加载中");
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {  //视频广告加载失败回调
                // Hides the floating toast that play start may have shown.
                EasyFloatStackManager.getInstance().hideToastFloat();
                Log.i("TopOnVideoPlay1", "onRewardedVideoAdFailed error:" + adError.printStackTrace());
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdFailed", adError.toString());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {  //视频播放开始时回调
                // The floating toast appears only when a top activity exists and the stored
                // "ad_tips" value is not the literal string "null".
                if (ActivityStackManager.getInstance().getTopActivity() != null && !SPUtils.getInstance().getString("ad_tips").equals("null"))
                    EasyFloatStackManager.getInstance().InitToastFloat(ActivityStackManager.getInstance().getTopActivity());
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdPlayStart", "视频播放开始时");
                }
                Log.i("TopOnVideoPlay2", "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {  //视频播放结束时回调。
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardedVideoAdPlayEnd", "奖励视频播放");
                }
                Log.i("TopOnVideoPlay3", "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());


            }

            // Play failure only logs and hides the float; the callback is not told.
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {  //视频播放失败时回调
                EasyFloatStackManager.getInstance().hideToastFloat();
                Log.i("TopOnVideoPlay4", adError.toString() + "      onRewardedVideoAdPlayFailed error:   " + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {  //视频播放关闭时回调
                EasyFloatStackManager.getInstance().hideToastFloat();
                Log.i("TopOnVideoPlay5", "onRewardedVideoAdClosed:\n" + atAdInfo.toString());
                if (onVideoCallback != null) {
                    // Close and reward both pass requestUuid, the value sent in user_custom_data, so
                    // the caller can tie the event to this request.
                    onVideoCallback.onVideoCallback("onRewardedVideoAdClosed", requestUuid);
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRewardVerify", requestUuid);
                }
                Log.i("TopOnVideoPlay6", "发放奖励" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {   //视频播放期间点击回调。
                EasyFloatStackManager.getInstance().hideToastFloat();
            }
        });

        /**
         * 已就绪则直接展示，否则进行广告加载。
         */

        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
        }

    }

    //横幅广告
    public static void preloadBannerAd(Activity activity, FrameLayout container, int width, int height) {
        // Each call creates another banner view and adds it to the container; bannerView then
        // points at the newest one.
        bannerView = new ATBannerView(activity);

        // The same fixed id is used for both setPlacementId and setUnitId below.
        String bannerAdUnitId = "b6052be2ba3c73"; // TopOn Banner广告位id
        /**
         * 将TopOn的BannerView放置在布局中
         */
        bannerView.setPlacementId(bannerAdUnitId);
        // width and height set the banner's layout size inside the given container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        // The banner is in the layout from here on, but it has no ad until loadAd is called.
        container.addView(bannerView, layoutParams);

        /**
         * 设置Banner的监听回调
         */

        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override public void onBannerLoaded() {
                Log.i("BannerAdActivity", "onBannerLoaded");
            }

            @Override public void onBannerFailed(AdError adError) {
                Log.i("BannerAdActivity", "onBannerFailed：" + adError.printStackTrace());
            }

            @Override public void onBannerClicked(ATAdInfo atAdInfo) {
                Log.i("BannerAdActivity", "onBannerClicked:" + atAdInfo.toString());
            }

            @Override public void onBannerShow(ATAdInfo atAdInfo) {
                Log.i("BannerAdActivity", "onBannerShow:" + atAdInfo.toString());
            }

            @Override public void onBannerClose(ATAdInfo atAdInfo) {
                // Hides the whole container, not only the banner view inside it.
                container.setVisibility(View.GONE);
                Log.i("BannerAdActivity", "onBannerClose:" + atAdInfo.toString());

            }

            @Override public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshed:" + atAdInfo.toString());
            }

            @Override public void onBannerAutoRefreshFail(AdError adError) {
                Log.i("BannerAdActivity", "onBannerAutoRefreshFail");
            }
        });


        /**
         * 关联用于加载Banner广告的unitID，加载广告时将使用这个unitID作为广告ID
         */
        bannerView.setUnitId(bannerAdUnitId);
    }

    /**
     * Requires a prior preloadBannerAd and no DissBannerAd since, because it dereferences
     * bannerView without a check.
     */
    public static void loadAd() {

        bannerView.loadAd();
    }


    /**
     * Destroys the current banner and clears the field, so a second call does nothing. The view is
     * not removed from its container here.
     */
    public static void DissBannerAd() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }


    /**
     * Each call builds a new interstitial, replaces the shared field and starts loading at once.
     */
    public static void ATInterstitial(Activity activity) {
        /**
         * 初始化插屏广告
         */
        mInterstitialAd = new ATInterstitial(activity, "b6096426750900");
        /**
         * 设置插屏广告的监听回调
         */
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isDeeplinkSuccess) {
                /**
                 * 广告DeepLink回调
                 */
                Log.i("ATInterstitial", "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isDeeplinkSuccess);
            }

            @Override
            public void onInterstitialAdLoaded() {
                /**
                 * 广告请求成功回调
                 */
                Log.i("ATInterstitial", "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                /**
                 * 广告加载失败回调，输出完整错误信息
                 */
                Log.i("ATInterstitial", "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.i("ATInterstitial", "onInterstitialAdClicked:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.i("ATInterstitial", "onInterstitialAdShow:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                // 关闭后预加载下一条
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                /**
                 * 插屏广告视频开始时回调
                 */
                Log.i("ATInterstitial", "onInterstitialAdVideoStart:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                /**
                 * 插屏广告视频播放结束时的回调
                 */
                Log.i("ATInterstitial", "onInterstitialAdVideoEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                /**
                 * 插屏广告视频播放失败回调
                 */
                Log.i("ATInterstitial", "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }
        });
        /**
         * 加载插屏广告
         */
        mInterstitialAd.load();
    }

    /**
     * The first call only creates the ad and starts loading, then returns without showing
     * anything. Later calls show the ad if it is ready, or start another load and show nothing
     * this time.
     */
    public static void ATInterstitialShow(Activity activity) {
        if (mInterstitialAd == null) {
            ATInterstitial(activity);
            return;
        }
        /**
         * 判断插屏广告是否准备就绪，展示广告
         */
        if (mInterstitialAd.checkAdStatus().isReady())
            mInterstitialAd.show(activity);
        else
            mInterstitialAd.load();
    }
}
