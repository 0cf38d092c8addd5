package com.rensarix.duoyou.subject.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 * Loading dialog shown while a quiz answer is being checked. It can't be closed by back or an
 * outside tap, so the options can't be tapped again until the reply has come; one Builder is shown
 * and dismissed again for every answer.
 */
public final class ChaHuoDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.wait_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setBackgroundDimAmount(0f);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
}
