package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :填写邀请码
 */
public final class InvitationCodeDialog {

    /**
     * Entry of the inviter's code. The caller reads invitation_code_et when submit is tapped.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.invitation_code_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
        }

    }
}
