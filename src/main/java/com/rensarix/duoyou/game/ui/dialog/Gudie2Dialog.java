/*
 * Builds the second guide dialog from the new_guide2 layout, centred with iOS-style animation and
 * a 0.9 background dim; setContent fills its message, and its confirm text sets confirmed and
 * dismisses it.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :新手指引页 2
 */
public final class Gudie2Dialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public boolean confirmed = false;

        private final TextView guide2_conent;


        public Builder(Context context) {
            super(context);
            // Must come before the findViewById calls, which look up views in this layout.
            setContentView(R.layout.new_guide2);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setBackgroundDimAmount(0.9f);

            TextView confirmView = findViewById(R.id.new_guide2_tg);
            guide2_conent = this.findViewById(R.id.new_guide2_conent);

            confirmView.setOnClickListener(new Gudie2DialogConfirmListener(this));

        }



        /**
         * Needs the view found in the constructor; returns the builder so calls can be chained.
         */
        public Builder setContent(CharSequence message) {
            guide2_conent.setText(message);
            return this;
        }

    }



}
