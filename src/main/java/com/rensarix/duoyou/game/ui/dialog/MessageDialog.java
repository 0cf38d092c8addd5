/*
 * Centred dialog whose four text views are looked up once in the Builder's constructor and then
 * changed through chained setters. The confirm button, the cancel button and the dialog's own
 * cancel event all report to a single OnListener. The two buttons dismiss first only while
 * mAutoDismiss is true, then call the listener. Each handler reads mAutoDismiss and mListener at
 * click time, so the setters may be called in any order.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   : 消息对话框
 */
public final class MessageDialog {

    /**
     * Title, message and up to two buttons. The buttons close the dialog before the listener runs,
     * unless setAutoDismiss(false) was called.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /**
         * True by default. When false, the listener has to close the dialog itself.
         */
        private boolean mAutoDismiss = true;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            mTitleView = findViewById(R.id.message_title);
            mMessageView = findViewById(R.id.message_message);
            mCancelView = findViewById(R.id.message_cancel);
            mConfirmView = findViewById(R.id.message_confirm);

            setOnClickListener(R.id.message_confirm, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // Closing comes before the callback, so the listener runs with the dialog
                    // already dismissed.
                    if (mAutoDismiss) {
                        dismiss();
                    }
                    if (mListener != null) {
                        mListener.onConfirm(dialog);
                    }
                }
            });
            setOnClickListener(R.id.message_cancel, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // Same order as confirm: close if auto-dismiss is on, then report.
                    if (mAutoDismiss) {
                        dismiss();
                    }
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
            // Back or a tap outside counts as cancel too, when the dialog is cancelable.
            addOnCancelListener(new BaseDialog.OnCancelListener() {
                @Override
                public void onCancel(BaseDialog dialog) {
                    // The cancel button and this path share onCancel, so the listener cannot tell
                    // them apart.
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        /**
         * Only the text changes; this class never hides confirm, unlike cancel.
         */
        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * An empty text (or null) hides the cancel button, leaving confirm alone.
         */
        public Builder setCancel(CharSequence text) {
            // Visibility is set on each call, so a later non-empty text brings the button back,
            // e.g. setCancel("") hides it and setCancel("取消") shows it again.
            mCancelView.setText(text);
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * With false the buttons only call the listener and the dialog stays open.
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * Can be set after the other setters; the handlers look it up only when a click happens.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
