package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   :绑定微信
 */
public final class BingWeiXinDialof {

    /**
     * Asks the user to bind WeChat before withdrawing. The caller wires the bind button.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView bing_weixin_message;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.bing_weixin_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            bing_weixin_message = findViewById(R.id.bing_weixin_message);
        }

        /**
         * Sets the message line and returns the builder for chaining.
         */
        public Builder setMessage(CharSequence message) {
            bing_weixin_message.setText(message);
            return this;
        }

    }
}
