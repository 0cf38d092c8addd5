/*
 * Handles the close control of the customer-service dialog that ServiceContactClick builds. It
 * only dismisses the dialog.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.duoyou.base.BaseDialog;

class QQRuleCloseClick implements BaseDialog.OnClickListener {
    final ServiceContactClick owner;
    @SingleClick
    @Override
    public void onClick(BaseDialog dialog, View view) {
        dialog.dismiss();
    }
    QQRuleCloseClick(ServiceContactClick serviceContactClick) {
        this.owner = serviceContactClick;
    }
}
