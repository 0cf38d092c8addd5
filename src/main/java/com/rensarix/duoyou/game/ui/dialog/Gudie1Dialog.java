/*
 * Builds the first guide dialog from the new_guide1 layout, centred with iOS-style animation and a
 * 0.9 background dim, and shows a stored preference string in its text view. Tapping the outer
 * layout only dismisses the dialog; tapping the confirm text sets confirmed and then dismisses it.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :新手指引页 1
 */
public final class Gudie1Dialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {



        /**
         * Stays false when the outer layout closes the dialog; of the two listeners, only the
         * confirm listener sets it.
         */
        public boolean confirmed = false;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.new_guide1);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setBackgroundDimAmount(0.9f);
            TextView confirmView = findViewById(R.id.guide_tg);
            TextView less = findViewById(R.id.guide1_tv);
            less.setText(SPUtils.getInstance().getString("less_red_bag"));

            RelativeLayout guide1 = findViewById(R.id.guide_1ll);
            guide1.setOnClickListener(new Gudie1DialogCloseListener(this));
            confirmView.setOnClickListener(new Gudie1DialogConfirmListener(this));


        }

    }



}
