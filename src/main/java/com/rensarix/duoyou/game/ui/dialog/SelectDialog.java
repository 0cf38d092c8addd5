/*
 * Check-box chooser. setList inflates one CheckBox per string and keeps the boxes and the strings
 * in two lists whose indexes match. Single-choice mode is enforced inside each box's change
 * listener, which reads mSingle at the moment a box becomes checked. Confirm walks the boxes in
 * order to build a position-to-text map. If nothing is checked, a toast shows and the dialog stays
 * open; otherwise it dismisses and reports. The cancel button, the back key and taps outside
 * report onCancel.
 */
package com.rensarix.duoyou.game.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.duoyou.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *    desc   : 选择对话框（单选或多选）
 */
public final class SelectDialog {

    /**
     * A list of check boxes. It allows many choices unless setSingleSelect() was called. Confirm
     * hands the checked items to the listener, keyed by their position, and closes the dialog.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final LinearLayout mListView;

        /**
         * mBoxes and mData always have the same size and order, because setList clears and fills
         * them together; confirm relies on index i meaning the same item in both.
         */
        private final List<CheckBox> mBoxes = new ArrayList<>();
        private final List<String> mData = new ArrayList<>();

        /**
         * Read when a box becomes checked, not when the boxes are made, so setSingleSelect() works
         * before or after setList.
         */
        private boolean mSingle;

        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.select_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            mTitleView = findViewById(R.id.select_title);
            mListView = findViewById(R.id.select_list);

            setOnClickListener(R.id.select_confirm, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // Keys are positions, so repeated texts stay apart, e.g. items A, B, A with
                    // the first and third checked give {0=A, 2=A}.
                    HashMap<Integer, String> selected = new HashMap<>();
                    for (int i = 0; i < mBoxes.size(); i++) {
                        if (mBoxes.get(i).isChecked()) {
                            selected.put(i, mData.get(i));
                        }
                    }
                    // With nothing checked the method returns without dismissing, so the user has
                    // to pick something or cancel.
                    if (selected.isEmpty()) {
                        ToastUtils.showShort("请选择");
                        return;
                    }
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(dialog, selected);
                    }
                }
            });
            setOnClickListener(R.id.select_cancel, new BaseDialog.OnClickListener() {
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

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        /**
         * Replaces the items; every item starts unchecked.
         */
        public Builder setList(String... data) {
            // All three are cleared together so that the two lists match the boxes on screen.
            mData.clear();
            mBoxes.clear();
            mListView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (String item : data) {
                CheckBox box = (CheckBox) inflater.inflate(R.layout.select_dialog_item, mListView, false);
                box.setText(item);
                // This listener also fires for setChecked calls from code, so setSelect goes
                // through the same single-choice rule.
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        // In single mode checking one item unchecks the others.
                        if (checked && mSingle) {
                            // Unchecking the others calls this listener again with checked false,
                            // which does nothing, so the calls do not loop.
                            for (CheckBox other : mBoxes) {
                                if (other != button) {
                                    other.setChecked(false);
                                }
                            }
                        }
                    }
                });
                // The loop above walks mBoxes at the time of the change, so it sees every box,
                // including ones added after this one.
                mData.add(item);
                mBoxes.add(box);
                mListView.addView(box);
            }
            return this;
        }

        /**
         * Allows one choice only.
         */
        public Builder setSingleSelect() {
            mSingle = true;
            return this;
        }

        /**
         * Checks the items at these positions; positions outside the list are ignored.
         */
        public Builder setSelect(int... positions) {
            // Call after setList, since positions are checked against the current boxes. Example:
            // with three items in single mode, setSelect(0, 2) checks 0 and then 2, which unchecks
            // 0 and leaves only 2; without single mode both stay checked.
            for (int position : positions) {
                if (position >= 0 && position < mBoxes.size()) {
                    mBoxes.get(position).setChecked(true);
                }
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }
    }

    /**
     * onSelected gets a HashMap, so going through it does not promise position order.
     */
    public interface OnListener<T> {

        /**
         * 选择完成，键为条目位置
         */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 取消选择
         */
        void onCancel(BaseDialog dialog);
    }
}
