/*
 * Dialog button handler whose whole action is to close the dialog it fires from. It keeps the
 * WithdrawClickListener passed to its constructor.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.duoyou.base.BaseDialog;

class CloseDialogClickListener implements BaseDialog.OnClickListener {
    final WithdrawClickListener parent;

    @SingleClick
    public void onClick(BaseDialog baseDialog, View view) {
        // Closing the dialog is the only effect, so no other state changes.
        baseDialog.dismiss();
    }

    CloseDialogClickListener(WithdrawClickListener withdrawClickListener) {
        super();
        parent = withdrawClickListener;
    }
}
