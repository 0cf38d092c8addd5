package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :登录拦截
 */
public final class LandingInterceptionDialog {

    /**
     * Asks whether to go on with a login the server flagged. The caller wires cancel and confirm.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.landing_interception_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
        }

    }
}
