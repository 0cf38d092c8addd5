/*
 * Click handler for the address row of SetActivity. It opens an EditingMaterialsDialog with the
 * location title, sends the confirm button to AddressConfirmListener and the cancel button to
 * AddressCancelListener, and both keep this listener so they can reach the activity.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.subject.ui.dialog.EditingMaterialsDialog;

final class AddressClickListener implements View.OnClickListener {

    final SetActivity activity;
    AddressClickListener(SetActivity activity) {
        this.activity=activity;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // 弹框
        new EditingMaterialsDialog.Builder(activity.getContext())
                .setOnClickListener(R.id.edit_wancheng,new AddressConfirmListener(this))
                .setOnClickListener(R.id.edit_quxiao,new AddressCancelListener(this))
                .setTitle("所在地")
                .show();
    }
}
