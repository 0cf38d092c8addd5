/*
 * Dialog button handler that opens customer contact through CommonUtils.QQKeFu, reaching the host
 * activity through the WithdrawClickListener it is given.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.duoyou.base.BaseDialog;

class ContactServiceClickListener implements BaseDialog.OnClickListener {
    final WithdrawClickListener parent;

    @SingleClick
    public void onClick(BaseDialog baseDialog, View view) {
        // getActivity() is null once the fragment is detached, and that null is passed on
        // unchanged.
        CommonUtils.QQKeFu(parent.meFragment.getActivity());
    }

    ContactServiceClickListener(WithdrawClickListener withdrawClickListener) {
        super();
        parent = withdrawClickListener;
    }
}
