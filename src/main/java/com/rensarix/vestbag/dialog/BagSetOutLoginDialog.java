/*
 * Builds a centered dialog from the bag_out_login_dialog layout with a scale animation. Only the
 * zzz_out_login_no view gets a listener here, and a tap on it calls dismiss() and nothing else.
 */
package com.rensarix.vestbag.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;
import com.minminaya.widget.GeneralRoundLinearLayout;

public final class BagSetOutLoginDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
    {

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.bag_out_login_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            // The lookup runs after setContentView above, so it searches the layout just set.
            GeneralRoundLinearLayout zzz_out_login_no=findViewById(R.id.zzz_out_login_no);

            zzz_out_login_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }
    }
}
