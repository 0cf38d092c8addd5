package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :新手指引页 5
 */
public final class Gudie5Dialog {

    /**
     * Builder for guide page 5: open the first game of the list, or skip. The caller wires all three
     * areas.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.new_guide5);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setBackgroundDimAmount(0.9f);
        }

    }
}
