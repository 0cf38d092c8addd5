/*
 * Handles the QQ button in the customer-service dialog that ServiceContactClick builds. It asks
 * CommonUtils to join the QQ group, then dismisses that dialog.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.duoyou.base.BaseDialog;

class ContactQqClick implements BaseDialog.OnClickListener {
    final ServiceContactClick owner;
    @SingleClick
    @Override
    public void onClick(BaseDialog dialog, View view) {
        CommonUtils.joinQQGroup();
        dialog.dismiss();
    }
    ContactQqClick(ServiceContactClick serviceContactClick) {
        this.owner = serviceContactClick;
    }
}
