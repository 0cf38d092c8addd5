package com.rensarix.duoyou.game.helper.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

/**
 *    desc   : 跑马灯
 *
 * Flips through the views of a MarqueeFactory, one at a time, every few seconds once
 * startFlipping() has been called.
 */
public class MarqueeView extends ViewFlipper {

    /** Time each line stays. */
    private static final int INTERVAL = 3000;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /**
     * Sets the animation of the line coming in and of the line going out.
     */
    public void setAnimInAndOut(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
    }

    /**
     * Replaces the lines with the factory's views.
     */
    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        stopFlipping();
        removeAllViews();
        for (View view : factory.getMarqueeViews()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
