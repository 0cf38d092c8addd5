/*
 * Builds a centered, scale-animated dialog from exchange_dialog with two exits. The
 * zzz_exchange_close image and the zzz_exchange_no view both call dismiss(), and no other control
 * gets a listener here.
 */
package com.rensarix.vestbag.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;
import com.minminaya.widget.GeneralRoundLinearLayout;

public final class ExchangeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
    {

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.exchange_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            ImageView zzz_exchange_close=findViewById(R.id.zzz_exchange_close);
            GeneralRoundLinearLayout zzz_exchange_no=findViewById(R.id.zzz_exchange_no);

            zzz_exchange_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Same action as the close icon, so both exits end the dialog with no other effect.
            zzz_exchange_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
