package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :提现失败
 */
public final class WithdrawalFailDiaog {

    /**
     * Shows why a withdrawal failed. The caller wires the close button.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView withdrawal_fail_message;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.withdrawal_fail_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            withdrawal_fail_message = findViewById(R.id.withdrawal_fail_message);
        }

        /**
         * Sets the failure message and returns the builder for chaining.
         */
        public Builder setMessage(CharSequence message) {
            withdrawal_fail_message.setText(message);
            return this;
        }

    }
}
