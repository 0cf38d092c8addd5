package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :提现成功
 */
public final class WithdrawalSuccessDialog {

    /**
     * Withdrawal success card. The caller wires close and the second button, whose label it sets
     * itself when the dialog shows.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.withdrawal_success_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
        }

    }
}
