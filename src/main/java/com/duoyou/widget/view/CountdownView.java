package com.duoyou.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Send code" button that counts down once started: it turns itself off and shows the seconds
 * left, then gives back its own text and turns on again.
 */
public class CountdownView extends TextView {

    /** Seconds one countdown lasts. */
    private static final int TOTAL_SECOND = 60;

    /** Seconds still to run, 0 while idle. */
    private int mCurrentSecond;

    /** The text shown before the countdown, shown again at its end. */
    private CharSequence mRecordText;

    /** One tick a second. */
    private final Runnable mTick = new Runnable() {

        @Override
        public void run() {
            mCurrentSecond--;
            if (mCurrentSecond <= 0) {
                stop();
            } else {
                showSecond();
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the countdown; does nothing while one runs. */
    public void start() {
        if (mCurrentSecond > 0) {
            return;
        }
        mRecordText = getText();
        mCurrentSecond = TOTAL_SECOND;
        setEnabled(false);
        showSecond();
        postDelayed(mTick, 1000);
    }

    /** Seconds still to run, 0 when no countdown runs. */
    public int getTotalTime() {
        return mCurrentSecond;
    }

    private void showSecond() {
        setText(mCurrentSecond + " 秒");
    }

    private void stop() {
        removeCallbacks(mTick);
        mCurrentSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mCurrentSecond > 0) {
            stop();
        }
        super.onDetachedFromWindow();
    }
}
