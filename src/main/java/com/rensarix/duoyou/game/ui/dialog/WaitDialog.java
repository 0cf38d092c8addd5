package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   : 等待加载对话框
 */
public final class WaitDialog {

    /**
     * A spinner with a message under it. The message starts as "加载中…".
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.wait_dialog);
            // Only the back key closes it early.
            setCanceledOnTouchOutside(false);
            mMessageView = findViewById(R.id.wait_message);
        }

        /**
         * An empty message hides the text and leaves the spinner alone.
         */
        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            mMessageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
