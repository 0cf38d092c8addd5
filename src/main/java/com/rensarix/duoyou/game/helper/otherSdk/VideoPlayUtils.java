/*
 * Starts a rewarded video through ATAdHelper behind a wait dialog, choosing ids from ad_tag and
 * wrapping the caller's callback. The wrapper shows a toast for messages containing certain codes,
 * forwards every event, and closes the dialog.
 */
package com.rensarix.duoyou.game.helper.otherSdk;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.ui.dialog.WaitDialog;
import com.duoyou.base.BaseDialog;

public class VideoPlayUtils {

    private static BaseDialog waitDialog;

    public static void Video(MyActivity activity, String ad_tag, String gamePosId, TTAdHelper.OnVideoCallback onVideoCallback) {

        waitDialog = new WaitDialog.Builder(activity)
                .setMessage("视频加载中")
                .show();

        String placementId = "";

        String codeId = "";

        // A null ad_tag throws NullPointerException here, after the dialog is already shown. Tags
        // other than 1 to 5 leave both ids at their initial values.
        switch (ad_tag) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                placementId = "YOUR_TOPON_PLACEMENT_ID";
                codeId = "YOUR_PANGLE_CODE_ID";
                break;

        }

        ATAdHelper.preloadRewardVideoAd(activity, placementId, gamePosId, ad_tag, codeId, new TTAdHelper.OnVideoCallback() {
            @Override
            public void onVideoCallback(String type, String message) {

                if (onVideoCallback != null) {
                    // Codes are matched by substring in this order, so the first listed code found
                    // in the message picks the toast.
                    if (message.contains("2005")) {
                        ToastUtils.showLong("广告正在加载，请稍后");
                    } else if (message.contains("2008")) {
                        ToastUtils.showLong("请勿重复点击，10秒后再试");
                    } else if (message.contains("4001")) {
                        ToastUtils.showLong("视频获取失败，10秒后再试");
                    }else if (message.contains("1000")){
                        ToastUtils.showLong("暂无可展示的广告");
                    }

                    onVideoCallback.onVideoCallback(type, message);
                }

                // Runs on every event, even when onVideoCallback is null. The static field holds
                // only the newest dialog.
                waitDialog.dismiss();
            }
        });


    }
}
