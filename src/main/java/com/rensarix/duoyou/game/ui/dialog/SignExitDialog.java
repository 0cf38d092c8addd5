package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :签到提醒
 */
public final class SignExitDialog {

    /**
     * Reminds the user to sign in today and shows the award. The caller wires the sign-in button.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView sign_exit_code;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.sign_exit_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            sign_exit_code = findViewById(R.id.sign_exit_code);
        }

        /**
         * Sets the award text and returns the builder for chaining.
         */
        public Builder setCode(String code) {
            sign_exit_code.setText(code);
            return this;
        }

    }
}
