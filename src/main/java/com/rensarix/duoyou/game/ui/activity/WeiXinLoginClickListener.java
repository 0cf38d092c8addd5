/*
 * Dialog click handler that sends a press on the 10016 retry dialog's WeChat button back to
 * WeiXinBingLoginActivity.UmengClientLogin, which restarts WeChat authorization from the start.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.duoyou.base.BaseDialog;

class WeiXinLoginClickListener implements BaseDialog.OnClickListener {

    final WeiXinBingLoginActivity activity;

    WeiXinLoginClickListener(WeiXinBingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onClick(BaseDialog dialog, View view) {
        activity.UmengClientLogin();
    }
}
