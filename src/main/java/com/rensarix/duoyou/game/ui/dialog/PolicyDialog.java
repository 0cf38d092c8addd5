package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :用户协议与隐私政策
 */
public final class PolicyDialog {

    /**
     * Privacy consent. The caller wires the two links and the agree / decline buttons. Back and taps
     * outside do nothing, so the user has to pick one of the buttons.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.policy_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            setCancelable(false);
        }

    }
}
