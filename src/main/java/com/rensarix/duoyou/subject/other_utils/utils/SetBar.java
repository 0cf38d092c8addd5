package com.rensarix.duoyou.subject.other_utils.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.duoyou.widget.layout.SettingBar;

/**
 * A settings row (label from {@code app:leftText}, value in the right view) with an icon at its
 * right end. The icon stays hidden until one is set.
 */
public class SetBar extends SettingBar {

    private final ImageView mRightIcon;

    public SetBar(Context context) {
        this(context, null);
    }

    public SetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.setMarginStart(size / 2);
        addView(mRightIcon, params);
    }

    /** Shows the drawable (or colour) resource as the right icon. */
    public SetBar setRightIcon(@DrawableRes int id) {
        mRightIcon.setImageResource(id);
        mRightIcon.setVisibility(View.VISIBLE);
        return this;
    }
}
