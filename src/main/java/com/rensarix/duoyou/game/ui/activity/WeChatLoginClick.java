/*
 * Starts the WeChat login from the login screen, but only once the user has accepted the policy.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;

/**
 * 点击微信登录
 */
class WeChatLoginClick implements View.OnClickListener {
    final WeiXinLungActivity activity;

    @SingleClick
    @Override
    public void onClick(View v) {
        // Sets tag to 1 before the consent check, so confirming the policy dialog resumes
        // setUmengClient.
        activity.tag = 1;
        if (activity.Agreement == false) {
            activity.ShowPolicyDialog();
            return;
        }
        activity.setUmengClient();
    }

    WeChatLoginClick(WeiXinLungActivity weiXinLungActivity) {
        this.activity = weiXinLungActivity;
    }
}
