/*
 * Starts the visitor login from the login screen, but only once the user has accepted the policy.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;

/**
 * 用户登录
 */
class UserLoginClick implements View.OnClickListener {
    final WeiXinLungActivity activity;
    @SingleClick
    @Override
    public void onClick(View v) {
        // Sets tag to 3 before the consent check, so confirming the policy dialog resumes setUser
        // instead of the other login paths.
        activity.tag = 3;
        if (activity.Agreement == false) {
            activity.ShowPolicyDialog();
            return;
        }
        activity.setUser();
    }
    UserLoginClick(WeiXinLungActivity weiXinLungActivity) {
        this.activity = weiXinLungActivity;
    }
}
