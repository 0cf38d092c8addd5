/*
 * Builds a centred result dialog that the user cannot cancel. It reports how many questions were
 * answered right and wrong and how many coins were earned. The caller creates the Builder, which
 * inflates the layout and finds the text view, then calls setData with the response text.
 */
package com.rensarix.duoyou.subject.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.duoyou.base.BaseDialog;

import org.json.JSONObject;

public final class DaTiChengGongDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {


        private final TextView datichenggong_tv2;


        public Builder(Context context) {
            super(context);
            setContentView(R.layout.datichenggong_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            datichenggong_tv2=findViewById(R.id.datichenggong_tv2);

        }



        public Builder setData(String data){
            JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);
            // optInt returns 0 when a key is missing or not a number, so absent counts show as
            // zero and parsing does not fail.
            int rightCount = jsonObject.optInt("true");
            int wrongCount = jsonObject.optInt("false");
            int award = jsonObject.optInt("award");
            datichenggong_tv2.setText("您累计答对"+rightCount+"道题，答错"+wrongCount+"道题，\n获得"+award+"金币，\n观看视频即可领取双倍金币");
            return this;
        }


    }
}
