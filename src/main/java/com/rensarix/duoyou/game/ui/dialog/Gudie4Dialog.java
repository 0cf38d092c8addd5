/*
 * Builds the fourth guide dialog from the new_guide4 layout, centred with iOS-style animation and
 * a 0.9 background dim; setContent sets its message, and the confirm text sets confirmed and
 * dismisses it.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :新手指引页 4
 */
public final class Gudie4Dialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {


        public boolean confirmed = false;

        private final TextView guide4_conent;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.new_guide4);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setBackgroundDimAmount(0.9f);
            TextView confirmView = findViewById(R.id.new_guide4_tg);
            guide4_conent = this.findViewById(R.id.new_guide4_conent);
            confirmView.setOnClickListener(new Gudie4DialogConfirmListener(this));


        }

        /**
         * Returns this builder so the message can be chained with other setters before showing.
         */
        public Gudie4Dialog.Builder setContent(CharSequence message) {
            guide4_conent.setText(message);
            return this;
        }

    }



}
