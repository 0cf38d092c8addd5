/*
 * Bottom-anchored menu. setList builds its rows from strings, gives each row a new view id and
 * registers a click handler for it through the Builder. A tap on a row dismisses the dialog, then
 * calls onSelected with the row's index and text. The cancel button, the back key and taps outside
 * all end in onCancel. Every handler reads mListener at click time, so setListener and setList may
 * come in either order.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

import java.util.List;

/**
 *    desc   : 菜单对话框
 */
public final class MenuDialog {

    /**
     * A column of rows at the bottom of the screen. Tapping a row closes the dialog and hands the
     * row's position and text to the listener.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListView;

        /**
         * Typed to String to match the row texts that setList hands out.
         */
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);
            mListView = findViewById(R.id.menu_list);

            setOnClickListener(R.id.menu_cancel, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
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
         * Replaces the rows.
         */
        public Builder setList(List<String> data) {
            // Old rows are removed first, so a second call replaces the menu instead of adding to
            // it.
            mListView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < data.size(); i++) {
                // Copied into finals so that each handler keeps its own row, e.g. the third row
                // always reports position 2 and its own text.
                final int position = i;
                final String item = data.get(i);
                // Inflated against mListView without attaching, so the list's layout params apply;
                // addView below attaches the row.
                TextView row = (TextView) inflater.inflate(R.layout.menu_dialog_item, mListView, false);
                row.setText(item);
                mListView.addView(row);
                // Registered through the Builder so the listener gets the dialog.
                row.setId(View.generateViewId());
                setOnClickListener(row.getId(), new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dismiss();
                        if (mListener != null) {
                            mListener.onSelected(dialog, position, item);
                        }
                    }
                });
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * Generic, but the Builder only uses it with String.
     */
    public interface OnListener<T> {

        /**
         * 选择了某一项
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消
         */
        void onCancel(BaseDialog dialog);
    }
}
