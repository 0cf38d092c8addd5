/*
 * Shows the customer-service dialog from the login screen. Its QQ button goes to ContactQqClick
 * and its close button goes to QQRuleCloseClick.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.ui.dialog.ContactKeFuDialog;

/**
 * 联系客服点击
 */
class ServiceContactClick implements View.OnClickListener {
    final WeiXinLungActivity activity;
    @SingleClick
    @Override
    public void onClick(View v) {
        // The dialog is built on the activity itself. Each child listener gets this handler as its
        // owner.
        new ContactKeFuDialog.Builder(activity).setOnClickListener(R.id.lianxikefu_qq, new ContactQqClick(this))
                .setOnClickListener(R.id.QQ_rule_close, new QQRuleCloseClick(this))
                .show();
    }
    ServiceContactClick(WeiXinLungActivity weiXinLungActivity) {
        this.activity = weiXinLungActivity;
    }
}
