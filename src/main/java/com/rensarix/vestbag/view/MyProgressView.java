/*
 * Each frame of a running animator sets fraction (0..1, once per ROUND_MILLIS) and invalidates the
 * view. onDraw then derives from fraction the arc's angle and each particle's position, alpha and
 * size. Particles come from setRubbishes in this view's coordinates, as RubbishFactory makes them,
 * and are drawn only while running is true. startAnimation sets running, and stopAnimation or
 * detaching from the window clears it and drops the animator. The ring, title and "%" are drawn in
 * every state.
 */
package com.rensarix.vestbag.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean-up circle: the title (a number) with "%" in the middle of a ring. While animating,
 * an arc turns round the ring and the particles set by setRubbishes fly from their places into
 * the centre and fade; stopAnimation ends it and leaves the title.
 */
public class MyProgressView extends View {

    /**
     * One turn of the arc and one full pass of the particles; the infinite repeat restarts
     * fraction at 0 after each.
     */
    private static final long ROUND_MILLIS = 1200;

    /**
     * Paints and arcRect are made once and reused on every draw, so onDraw allocates nothing.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rubbishPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /**
     * Never null: setRubbishes turns null into an empty list, so the loop in onDraw always has a
     * list to walk.
     */
    private List<RubbishFactory.Rubbish> rubbishes = new ArrayList<>();
    private String title = "0";
    private ValueAnimator animator;
    /** 0..1 within one round of the animation. */
    private float fraction;
    /**
     * Gates the particles and the arc in onDraw; animator may already be null while this is read.
     */
    private boolean running;

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes below are in dp turned into pixels, e.g. density 2 gives a 16 px stroke and 88 px
        // title text.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(Color.parseColor("#E3F2FD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
        titlePaint.setColor(Color.parseColor("#1E88E5"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextSize(44 * density);
        unitPaint.setColor(Color.parseColor("#1E88E5"));
        unitPaint.setTextSize(16 * density);
    }

    /** Particles drawn during the animation (positions in this view's coordinates). */
    public void setRubbishes(List<RubbishFactory.Rubbish> rubbishes) {
        // The caller's list itself is kept, so later changes to it show on the next draw.
        this.rubbishes = rubbishes == null ? new ArrayList<RubbishFactory.Rubbish>() : rubbishes;
        invalidate();
    }

    public void setTitle(String title) {
        // A null title becomes "" because drawText and measureText in onDraw need a string.
        this.title = title == null ? "" : title;
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    public boolean isAnimating() {
        return running;
    }

    /** Starts (or restarts) the turning arc and the particles; repeats until stopAnimation. */
    public void startAnimation() {
        // Drops any earlier animator first, so two animators never write fraction at once.
        stopAnimator();
        running = true;
        fraction = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ROUND_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        // Listeners go before cancel, so no late update can overwrite the reset fraction or
        // redraw.
        stopAnimator();
        running = false;
        fraction = 0;
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the invalidations once the view is off the window; running false also hides arc
        // and particles.
        stopAnimator();
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The full stroke width comes off the half-side: a 300x200 view with a 16 px stroke gives
        // radius 100 - 16 = 84.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        // A view too small for the ring draws nothing at all, not even the title.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (running) {
            // Particles move from their place to the centre and fade on the way.
            for (RubbishFactory.Rubbish r : rubbishes) {
                // Remaps fraction onto the particle's own window from delay to 1: delay 0.25 and
                // fraction 0.625 give t = 0.5. Before its delay t is negative and the particle is
                // skipped; RubbishFactory keeps delay below 0.5, so the divisor stays above 0.5.
                float t = (fraction - r.delay) / (1f - r.delay);
                if (t < 0 || t > 1) {
                    continue;
                }
                rubbishPaint.setColor(r.color);
                // setAlpha follows setColor because setColor also sets the alpha from the colour;
                // t = 0.5 gives alpha 127.
                rubbishPaint.setAlpha((int) (255 * (1 - t)));
                // Straight line from the start point to the centre, halfway at t = 0.5; the radius
                // meanwhile shrinks to half by t = 1.
                float x = r.x + (cx - r.x) * t;
                float y = r.y + (cy - r.y) * t;
                canvas.drawCircle(x, y, r.radius * (1 - t / 2), rubbishPaint);
            }
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // A 90° arc whose start is 360 * fraction - 90: fraction 0 starts at 12 o'clock, 0.25
            // at 3 o'clock.
            canvas.drawArc(arcRect, 360 * fraction - 90, 90, false, arcPaint);
        }
        Paint.FontMetrics fm = titlePaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // visual middle on cy.
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(title, cx, baseline, titlePaint);
        float titleWidth = titlePaint.measureText(title);
        // The title is centre-aligned, so its right edge is cx + width/2; "%" starts 2 px past it
        // with unitPaint's default left alignment.
        canvas.drawText("%", cx + titleWidth / 2 + 2, baseline, unitPaint);
    }
}
