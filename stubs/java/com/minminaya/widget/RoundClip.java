/*
 * Small replacement of the GeneralRoundLayout library (com.minminaya.widget), which Maven Central
 * doesn't serve: the corner clipping shared by its three layouts. Corner radii come from the XML
 * attributes in res/values/attrs_stubs.xml: grl_radius (all corners) and grl_topLeftRadius,
 * grl_topRightRadius, grl_bottomLeftRadius, grl_bottomRightRadius (each overrides one corner).
 * Equal corners clip through the view's outline; unequal ones through a path while drawing.
 */
package com.minminaya.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.rensarix.duoyou.R;

final class RoundClip {
    private final View view;
    /** top-left, top-right, bottom-right, bottom-left */
    private final float[] radii = new float[4];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final boolean uniform;

    RoundClip(View view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        float all = 0;
        float tl = -1, tr = -1, br = -1, bl = -1;
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.GeneralRoundLayout, defStyleAttr, 0);
            try {
                all = a.getDimension(R.styleable.GeneralRoundLayout_grl_radius, 0);
                tl = a.getDimension(R.styleable.GeneralRoundLayout_grl_topLeftRadius, -1);
                tr = a.getDimension(R.styleable.GeneralRoundLayout_grl_topRightRadius, -1);
                br = a.getDimension(R.styleable.GeneralRoundLayout_grl_bottomRightRadius, -1);
                bl = a.getDimension(R.styleable.GeneralRoundLayout_grl_bottomLeftRadius, -1);
            } finally {
                a.recycle();
            }
        }
        radii[0] = tl >= 0 ? tl : all;
        radii[1] = tr >= 0 ? tr : all;
        radii[2] = br >= 0 ? br : all;
        radii[3] = bl >= 0 ? bl : all;
        uniform = radii[0] == radii[1] && radii[1] == radii[2] && radii[2] == radii[3];

        if (uniform) {
            if (radii[0] > 0) {
                final float r = radii[0];
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View v, Outline outline) {
                        outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r);
                    }
                });
                view.setClipToOutline(true);
            }
        } else {
            // draw() must run even without a background, so the clip covers the children too
            view.setWillNotDraw(false);
        }
    }

    void onSizeChanged(int w, int h) {
        if (uniform) {
            view.invalidateOutline();
            return;
        }
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, new float[]{
                radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]
        }, Path.Direction.CW);
    }

    /** Starts clipping a draw pass; hands back what {@link #end} needs. */
    int begin(Canvas canvas) {
        if (uniform) {
            return -1;
        }
        int save = canvas.save();
        canvas.clipPath(path);
        return save;
    }

    void end(Canvas canvas, int save) {
        if (save >= 0) {
            canvas.restoreToCount(save);
        }
    }
}
