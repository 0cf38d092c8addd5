/*
 * Dialog click handler that sends a press on the 10016 retry dialog's phone button to
 * WeiXinBingLoginActivity.PhoneNumberLogin, which starts the one-tap number login flow.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.duoyou.base.BaseDialog;

class PhoneLoginClickListener implements BaseDialog.OnClickListener {

    final WeiXinBingLoginActivity activity;

    PhoneLoginClickListener(WeiXinBingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onClick(BaseDialog dialog, View view) {
        activity.PhoneNumberLogin();

    }
}
