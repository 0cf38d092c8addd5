/*
 * Wraps the openadsdk library to load and show rewarded videos, express banners and full-screen
 * videos, turning each SDK event into a (type, message) pair for an OnVideoCallback. Every entry
 * point creates a TTAdNative from TTAdManagerHolder, builds an AdSlot, and shows the ad from the
 * load callback as soon as it arrives. A rewarded video whose reward the SDK does not verify is
 * checked by a signed server request before the reward is reported. Banners share static state:
 * one preloaded ad in lastBannerAd and the latest container in mExpressContainer, which
 * removeBannerAd empties.
 */
package com.rensarix.duoyou.game.helper.otherSdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.rensarix.duoyou.game.bean.httpApi.AdvertBackApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.SignUtilVideo;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

import org.json.JSONObject;

public class TTAdHelper {


    /**
     * Holds the last full-screen video ad loaded by TTFullScreenVideoAd; each new load replaces
     * it.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;
    private static boolean mIsExpress = false;
    /**
     * A banner fetched ahead of time by preloadExpressBannerAd at 330 by 165; loadExpressBannerAd
     * uses it once and then sets it back to null.
     */
    private static TTNativeExpressAd lastBannerAd;

    /**
     * Requests a rewarded video for codeId and plays it as soon as it loads. activity hosts the ad
     * and also owns the fallback HTTP request. Nothing is returned: every outcome, including
     * failure, arrives through onVideoCallback, which may be null.
     */
    public static void loadAd(MyActivity activity, String uid, String codeId, OnVideoCallback onVideoCallback) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);

        // One uuid per call. It goes into the ad's media extra and, if the SDK does not verify the
        // reward, into the server request and its signature, so all three refer to the same
        // viewing.
        String uuid = Utlis.getUUID();

        JSONObject mediaExtra = new JSONObject();
        // A failing put is only printed, so the slot is still built with whatever keys were added
        // before it.
        try {
            mediaExtra.put("uuid", uuid);
            mediaExtra.put("video_code", codeId);
            mediaExtra.put("uid", uid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reward name and an amount of 3 are sent with the request, but the amount later
        // reported to the caller comes from the rewardAmount argument of onRewardVerify.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(uid)
                .setMediaExtra(mediaExtra.toString())
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are shown to the user with the numeric code and are also forwarded
                // as onError.
                ToastUtils.showLong(code + "   " + message);
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onError", message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // A null ad ends the flow silently: no callback fires, so the caller gets no
                // onError in this case.
                if (ad == null) {
                    return;
                }
                // Listeners are attached before showRewardVideoAd below, so events raised while
                // showing are not missed.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdShow", "视频展示");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdVideoBarClick", "滚动条被拖动");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdClose", "视频关闭");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onVideoComplete", "视频播放完毕");
                        }
                    }

                    @Override
                    public void onVideoError() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onVideoError", "视频播放错误");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Both branches report the same type and text built from the SDK's
                        // rewardAmount; only where the check happens differs.
                        if (rewardVerify) {
                            if (onVideoCallback != null) {
                                onVideoCallback.onVideoCallback("onRewardVerify", "发放奖励                     " + rewardAmount);
                            }
                        } else {
                            // SDK did not verify the reward; ask the server to validate it instead
                            try {
                                JSONObject requestJson = new JSONObject();
                                requestJson.put("uuid", uuid);
                                requestJson.put("video_code", codeId);

                                String requestData = requestJson.toString();


                                // The signature is SHA-256 over a fixed prefix joined with the
                                // uuid, so it depends only on the uuid that is also sent in the
                                // request.
                                String signText = "YOUR_SIGN_SECRET:" + uuid;

                                String sign = SignUtilVideo.SHA256(signText);

                                // The request is tied to activity through EasyHttp; AdvertBackApi
                                // carries the JSON body, the uuid and the signature.
                                EasyHttp.post(activity)
                                        .api(new AdvertBackApi(requestData, uuid, sign))
                                        .request(new OnHttpListener<String>() {
                                            @Override
                                            public void onSucceed(String data) {

                                                JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);

                                                // optBoolean yields false when isValid is absent. In
                                                // that case, as when it is false, no callback fires
                                                // at all, so the reward is reported only on an
                                                // explicit true.
                                                if (jsonObject.optBoolean("isValid")) {
                                                    if (onVideoCallback != null) {
                                                        onVideoCallback.onVideoCallback("onRewardVerify", "发放奖励                     " + rewardAmount);
                                                    }
                                                }


                                            }

                                            @Override
                                            public void onFail(Exception e) {
                                                // A network failure is reported as onError, the same
                                                // type a load failure uses, so callers cannot tell
                                                // the two apart by type.
                                                ToastUtils.showLong(e.getMessage());
                                                if (onVideoCallback != null) {
                                                    onVideoCallback.onVideoCallback("onError", e.getMessage());
                                                }
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    @Override
                    public void onSkippedVideo() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onSkippedVideo", "跳过视频");
                        }
                    }
                });
                // Only paused, failed, finished and installed download events are forwarded; idle
                // and progress updates are dropped.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onDownloadPaused", "下载暂停");
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onDownloadFailed", "下载失败");
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onDownloadFinished", "下载成功");
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onInstalled", "已经安装");
                        }
                    }
                });
                // Shown straight from the load callback under a custom scene name, without waiting
                // for onRewardVideoCached.
                ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes");
            }

            // Left empty because the ad is already shown on load.
            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Fetches one banner ahead of use and keeps it in lastBannerAd without rendering it. The size
     * is fixed at 330 by 165, whatever size a later loadExpressBannerAd asks for. Errors and empty
     * results are dropped and leave any earlier cached ad in place.
     */
    public static void preloadExpressBannerAd(Activity activity, String codeId) {
        int expressWidth = 330;
        int expressHeight = 165;
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept; setAdCount(1) asks for just one.
                lastBannerAd = ads.get(0);
            }
        });
    }

    /**
     * The container from the latest loadExpressBannerAd call. removeBannerAd empties this one,
     * which may differ from the viewGroup that an older render adds to.
     */
    private static ViewGroup mExpressContainer;


    /**
     * Shows an express banner in viewGroup, preferring the cached preloaded ad over a new request.
     * A cached ad keeps its preload size, so expressWidth and expressHeight apply only to a fresh
     * request. Events go to onVideoCallback.
     */
    public static void loadExpressBannerAd(String codeId, Activity activity, ViewGroup viewGroup, OnVideoCallback onVideoCallback, int expressWidth, int expressHeight) {
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        // Recorded before either path runs, so error handlers and removeBannerAd act on this
        // container.
        mExpressContainer = viewGroup;

        if (lastBannerAd != null) {
            showExpressBannerAd(lastBannerAd, viewGroup, onVideoCallback);
            // Each preloaded ad is shown once; a request before the next preload is in loads anew.
            lastBannerAd = null;
            // Refills the cache for the next call. In this class the cache is refilled only here,
            // after a cached ad was used, so the fresh-load path leaves it empty until
            // preloadExpressBannerAd is called.
            preloadExpressBannerAd(activity, codeId);
        } else {

            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // On load failure the whole latest container is emptied, not just the failed
                    // banner.
                    removeBannerAd();
                    if (onVideoCallback != null) {
                        onVideoCallback.onVideoCallback("onError", message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                    // An empty result returns without any callback.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    showExpressBannerAd(ads.get(0), viewGroup, onVideoCallback);
                }
            });


        }
    }


    /**
     * Attaches the event listener, then renders. The view enters viewGroup only in
     * onRenderSuccess, so nothing is added if rendering fails.
     */
    private static void showExpressBannerAd(TTNativeExpressAd ad, ViewGroup viewGroup, OnVideoCallback onVideoCallback) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onAdDismiss", "onAdDismiss");
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onAdClicked", "onAdClicked");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onAdShow", "onAdShow");
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failure empties mExpressContainer, which is the latest container and may
                // not be viewGroup.
                removeBannerAd();
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRenderFail", msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // addView appends, so banners from earlier successful renders stay until
                // removeBannerAd runs.
                viewGroup.addView(view);
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onRenderSuccess", "onRenderSuccess");
                }
            }
        });

        ad.render();
    }



    /**
     * Set on the first active download event and reset on idle; only the full-screen download
     * listener touches it.
     */
    private static boolean mHasShowDownloadActive = false;
    /**
     * True once the SDK reports the full-screen video cached; a new load resets it to false.
     */
    private static boolean mIsLoaded = false;

    /**
     * Loads a full-screen video for codeId and shows it once loaded. Unlike loadAd there is no
     * reward step: only load errors, show, bar click, close, complete and skip are forwarded.
     */
    public static void TTFullScreenVideoAd(Activity activity, String codeId, OnVideoCallback onVideoCallback) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (onVideoCallback != null) {
                    onVideoCallback.onVideoCallback("onError", message);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                mIsLoaded = true;
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                if (ad == null) {
                    return;
                }
                mttFullVideoAd = ad;
                // Cleared here so the flag turns true again only when this ad's
                // onFullScreenVideoCached arrives.
                mIsLoaded = false;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdShow", "视频展示");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdVideoBarClick", "滚动条被拖动");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onAdClose", "视频关闭");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onVideoComplete", "视频播放完毕");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (onVideoCallback != null) {
                            onVideoCallback.onVideoCallback("onSkippedVideo", "跳过视频");
                        }
                    }
                });
                // Download events are only logged under the tag DML; none reach onVideoCallback.
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }


                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
                // Shown right away under the game gift bonus scene, without waiting for the cached
                // event.
                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, "scenes");
            }
        });
    }


    /**
     * Empties the container from the latest banner load. If there is no container yet it does
     * nothing, and exceptions from removeAllViews are printed and swallowed.
     */
    public static void removeBannerAd() {
        try {
            if (mExpressContainer == null) {
                return;
            }
            mExpressContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callback shared by the ad helpers here. type names the event, for example onError or
     * onRewardVerify, and message carries display text, an error message or the reward amount.
     */
    public interface OnVideoCallback {
        void onVideoCallback(String type, String message);
    }
}
