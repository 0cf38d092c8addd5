/*
 * Dialog button handler that only closes the dialog it fires from. It keeps the
 * WithdrawClickListener passed in and behaves like CloseDialogClickListener.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.duoyou.base.BaseDialog;

class ZdlDialogClickListener implements BaseDialog.OnClickListener {
    final WithdrawClickListener parent;

    @SingleClick
    public void onClick(BaseDialog baseDialog, View view) {
        // Dismissing is the whole action.
        baseDialog.dismiss();
    }

    ZdlDialogClickListener(WithdrawClickListener withdrawClickListener) {
        super();
        parent = withdrawClickListener;
    }
}
