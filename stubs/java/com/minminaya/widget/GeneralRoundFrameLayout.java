/*
 * Small replacement of the GeneralRoundLayout library (com.minminaya.widget), which Maven Central
 * doesn't serve: a FrameLayout whose content and background are clipped to rounded corners
 * (radii from the grl_* attributes, see RoundClip).
 */
package com.minminaya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GeneralRoundFrameLayout extends FrameLayout {
    private final RoundClip clip;

    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clip = new RoundClip(this, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = clip.begin(canvas);
        super.draw(canvas);
        clip.end(canvas, save);
    }
}
