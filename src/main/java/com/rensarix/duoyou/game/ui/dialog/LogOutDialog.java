package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :退出登录
 */
public final class LogOutDialog {

    /**
     * Logout confirmation: stay (再玩玩), log out (退出) or close. The caller wires all three.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.log_out_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
        }

    }
}
