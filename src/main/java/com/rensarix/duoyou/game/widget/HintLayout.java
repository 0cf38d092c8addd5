/*
 * Shows a loading or message hint over this layout's own content, and builds the hint view the
 * first time either show method runs. showLoading and showHint both call initHintView first. They
 * then set the progress bar's visibility and the text, swap the click listener, and let
 * showHintView make the hint visible and raise it above the other children. hide and isShow accept
 * a hint that was never built, and treat it as not shown.
 */
package com.rensarix.duoyou.game.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *    desc   : 提示布局（加载中、空数据、错误）
 *
 * It builds its hint view itself on first use and lays it over everything else it holds. While
 * no hint is shown, the hint view is gone: the layout then neither hides its own children nor
 * takes touches meant for views below it.
 */
public final class HintLayout extends FrameLayout {

    /**
     * Null until the first show call. hide and isShow check it, and the show methods call
     * initHintView first, so the progress and text views are set whenever this one is.
     */
    private LinearLayout mHintView;
    private ProgressBar mProgressView;
    private TextView mTextView;

    public HintLayout(@NonNull Context context) {
        this(context, null);
    }

    public HintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示加载中
     */
    public void showLoading(CharSequence text) {
        initHintView();
        mProgressView.setVisibility(VISIBLE);
        mTextView.setText(text);
        // Clears any retry listener left by an earlier showHint, so a tap during loading doesn't
        // run it. The view stays clickable and still swallows the tap.
        mHintView.setOnClickListener(null);
        showHintView();
    }

    /**
     * 显示提示，点击提示时回调 listener（可以为 null）
     */
    public void showHint(CharSequence text, @Nullable View.OnClickListener listener) {
        initHintView();
        mProgressView.setVisibility(GONE);
        mTextView.setText(text);
        mHintView.setOnClickListener(listener);
        showHintView();
    }

    /**
     * 隐藏提示
     */
    public void hide() {
        // Hiding before anything was shown does nothing, since no hint view exists yet.
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }

    /**
     * 提示是否在显示
     */
    public boolean isShow() {
        return mHintView != null && mHintView.getVisibility() == VISIBLE;
    }

    private void showHintView() {
        mHintView.setVisibility(VISIBLE);
        // Moves the hint to the end of the child order, so children added after it was built still
        // draw beneath it.
        mHintView.bringToFront();
    }

    private void initHintView() {
        if (mHintView != null) {
            // The views are built once; later calls reuse them and change only their state.
            return;
        }
        mHintView = new LinearLayout(getContext());
        mHintView.setOrientation(LinearLayout.VERTICAL);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setBackgroundColor(Color.WHITE);
        // Clickable even without a listener, so touches stop at the hint.
        mHintView.setClickable(true);

        mProgressView = new ProgressBar(getContext());
        mHintView.addView(mProgressView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(getContext());
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 16 dp in pixels for this screen, e.g. 48 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mTextView.setPadding(padding, padding, padding, padding);
        mHintView.addView(mTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Added last and matching the parent, so at creation it covers every existing child with
        // its white background.
        addView(mHintView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
