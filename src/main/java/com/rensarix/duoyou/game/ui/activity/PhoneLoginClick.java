/*
 * Starts the one-tap phone-number login from the login screen, but only once the user has accepted
 * the policy.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;

/**
 * 手机号登录
 */
class PhoneLoginClick implements View.OnClickListener {
    final WeiXinLungActivity activity;
    @SingleClick
    @Override
    public void onClick(View v) {
        // Sets tag to 2 before the consent check, so the policy dialog's confirm button can resume
        // this same one-tap login afterwards.
        activity.tag = 2;
        if (activity.Agreement == false) {
            activity.ShowPolicyDialog();
            return;
        }
        activity.setSecVerifyUI();
    }
    PhoneLoginClick(WeiXinLungActivity weiXinLungActivity) {
        this.activity = weiXinLungActivity;
    }
}
