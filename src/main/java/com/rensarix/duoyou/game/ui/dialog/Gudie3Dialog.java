/*
 * Builds the third guide dialog from the new_guide3 layout, centred with iOS-style animation and a
 * 0.9 background dim; setContent sets its message, and the confirm text closes it with confirmed
 * set.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :新手指引页 3
 */
public final class Gudie3Dialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public boolean confirmed = false;

        private final TextView guide3_conent;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.new_guide3);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setBackgroundDimAmount(0.9f);
            TextView confirmView = findViewById(R.id.new_guide3_tg);
            // Looked up after setContentView so it comes from this layout; setContent writes into
            // it.
            guide3_conent = this.findViewById(R.id.new_guide3_conent);
            confirmView.setOnClickListener(new Gudie3DialogConfirmListener(this));


        }

        public Builder setContent(CharSequence message) {
            guide3_conent.setText(message);
            return this;
        }

    }



}
