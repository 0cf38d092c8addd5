/*
 * Click handler for the nickname row. It opens an EditingMaterialsDialog with the set-nickname
 * title, sends the confirm button to NicknameConfirmListener and the cancel button to
 * NicknameCancelListener, and both keep this listener so they can reach SetActivity.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.subject.ui.dialog.EditingMaterialsDialog;

final class NicknameClickListener implements View.OnClickListener {

    final SetActivity activity;
    NicknameClickListener(SetActivity activity) {
        this.activity=activity;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // 弹框
        new EditingMaterialsDialog.Builder(activity.getContext())
                .setOnClickListener(R.id.edit_wancheng,new NicknameConfirmListener(this))
                .setOnClickListener(R.id.edit_quxiao,new NicknameCancelListener(this))
                .setTitle("设置昵称")
                .show();
    }
}
