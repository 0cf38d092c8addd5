/*
 * Builds a settings row in code: a horizontal, vertically centred LinearLayout with a label
 * TextView and a value TextView, added in that order. The constructor sizes both in dp and sp,
 * then fills their texts from the XML attributes. The value view stays reachable through its
 * getter and a chaining setter. The row is made clickable and focusable so that it takes taps as a
 * whole.
 */
package com.duoyou.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensarix.duoyou.R;

/**
 * A settings row: a label on the left and a value on the right. XML sets both texts with
 * {@code app:leftText} and {@code app:rightText}; code changes the value.
 */
public class SettingBar extends LinearLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // dp converts density-independent pixels by the screen density and truncates, so at
        // density 2 the 50 becomes 100 px, and at 1.5 the 15 becomes 22 px.
        setMinimumHeight(dp(50));
        setPadding(dp(15), dp(12), dp(15), dp(12));

        mLeftView = new TextView(context);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(Color.parseColor("#333333"));
        mLeftView.setSingleLine(true);
        // Width 0 with weight 1 gives the label only the width the wrap-content value leaves over,
        // so a long value narrows the label first.
        addView(mLeftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(Color.parseColor("#999999"));
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setSingleLine(true);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.setMarginStart(dp(10));
        addView(mRightView, rightParams);

        // With no XML (null attrs) both texts come back null and the views stay empty.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(array.getText(R.styleable.SettingBar_leftText));
        mRightView.setText(array.getText(R.styleable.SettingBar_rightText));
        array.recycle();

        // The whole row takes the taps.
        setClickable(true);
        setFocusable(true);
    }

    public TextView getRightView() {
        return mRightView;
    }

    /**
     * Returns the row so that calls chain.
     */
    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
