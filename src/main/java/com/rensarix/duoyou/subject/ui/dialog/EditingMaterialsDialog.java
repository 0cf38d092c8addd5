/*
 * Builds a dialog that slides up from the bottom of the screen. The Builder inflates its layout
 * and keeps the title view, and setTitle replaces that view's text and returns the builder so
 * calls can be chained.
 */
package com.rensarix.duoyou.subject.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

public final class EditingMaterialsDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {


        private final TextView edit_title;


        public Builder(Context context) {
            super(context);
            setContentView(R.layout.editing_materials_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);
            edit_title=findViewById(R.id.edit_title);

        }



        public Builder setTitle(CharSequence text){
            edit_title.setText(text);
            return this;
        }


    }
}
