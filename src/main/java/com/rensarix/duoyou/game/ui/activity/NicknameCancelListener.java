/*
 * Cancel handler for the nickname dialog: it only dismisses the dialog, so no request is sent and
 * the nickname row keeps its current text.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.duoyou.base.BaseDialog;

final class NicknameCancelListener implements BaseDialog.OnClickListener {


    final NicknameClickListener nicknameClick;
    public NicknameCancelListener(NicknameClickListener nicknameClick) {
        this.nicknameClick=nicknameClick;
    }

    @SingleClick
    @Override
    public void onClick(BaseDialog dialog, View view) {
        dialog.dismiss();

    }
}
