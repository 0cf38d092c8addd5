/*
 * Builds a centred dialog, which the user cannot cancel, for a failed quiz round. The Builder
 * inflates the layout and finds its text view, and setData parses the response text. It shows the
 * right and wrong counts with a line urging the user to try again.
 */
package com.rensarix.duoyou.subject.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.duoyou.base.BaseDialog;

import org.json.JSONObject;

public final class DaTiSHiBaiDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {


        private final TextView datishibai_tv2;


        public Builder(Context context) {
            super(context);
            setContentView(R.layout.datishibai_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            datishibai_tv2=findViewById(R.id.datishibai_tv2);

        }



        public Builder setData(String data){
            JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);
            // As in the success dialog, optInt falls back to 0 for a missing key; no award is read
            // here.
            int rightCount = jsonObject.optInt("true");
            int wrongCount = jsonObject.optInt("false");
            datishibai_tv2.setText("您累计答对"+rightCount+"道题，答错"+wrongCount+"道题，\n请再接再厉！");
            return this;
        }


    }
}
