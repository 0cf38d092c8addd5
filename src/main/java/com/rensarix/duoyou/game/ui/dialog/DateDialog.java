/*
 * Bottom sheet around a DatePicker. The confirm button, the cancel button and the dialog's own
 * cancel event all report to the one OnListener set through setListener. Both buttons dismiss
 * first and then report. Each handler reads mListener when it runs, so setListener can come after
 * the builder is set up.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

/**
 *    desc   : 日期选择对话框
 */
public final class DateDialog {

    /**
     * A date wheel at the bottom of the screen, starting on today; later days cannot be picked.
     * Confirm closes the dialog and hands year, month (1 to 12) and day to the listener.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final DatePicker mPicker;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);
            mPicker = findViewById(R.id.date_picker);
            // The limit is taken once, when the builder is made; a dialog left open past midnight
            // still stops at the day it was created.
            mPicker.setMaxDate(System.currentTimeMillis());

            setOnClickListener(R.id.date_confirm, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // Clearing focus makes the picker take in a value still being typed into its
                    // field before year, month and day are read.
                    mPicker.clearFocus();
                    // The dialog is closed before the listener runs, so the listener always sees
                    // it already dismissed.
                    dismiss();
                    if (mListener != null) {
                        // DatePicker months run from 0.
                        mListener.onSelected(dialog, mPicker.getYear(), mPicker.getMonth() + 1, mPicker.getDayOfMonth());
                    }
                }
            });
            setOnClickListener(R.id.date_cancel, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
            // Covers the back key and taps outside, which never go through the two buttons; they
            // report the same onCancel as the cancel button.
            addOnCancelListener(new BaseDialog.OnCancelListener() {
                @Override
                public void onCancel(BaseDialog dialog) {
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
        }

        /**
         * Returns the builder so calls can be chained.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        /**
         * 选择完日期，month 为 1 到 12
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消
         */
        void onCancel(BaseDialog dialog);
    }
}
