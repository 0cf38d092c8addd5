/*
 * Cancel handler for the address editing dialog: clicking its cancel button only dismisses the
 * dialog, sending nothing and leaving the address row unchanged.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.duoyou.base.BaseDialog;

final class AddressCancelListener implements BaseDialog.OnClickListener {

    final AddressClickListener addressClick;
    public AddressCancelListener(AddressClickListener addressClick) {
        this.addressClick=addressClick;
    }

    @SingleClick
    @Override
    public void onClick(BaseDialog dialog, View view) {
        dialog.dismiss();
    }
}
