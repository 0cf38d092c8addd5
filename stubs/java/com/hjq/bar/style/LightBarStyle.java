// Stand-in for the TitleBar library (not served by Maven Central): only the members the app calls.
package com.hjq.bar.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.hjq.bar.ITitleBarStyle;

/** A light bar: white background, dark title, grey side texts, a drawn back arrow. */
public class LightBarStyle implements ITitleBarStyle {

    @Override
    public Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(0xFFFFFFFF);
    }

    @Override
    public Drawable getBackButtonDrawable(Context context) {
        // The library loads a bundled arrow image here; this stub draws a chevron in code instead,
        // a 24dp square with a 2dp dark-grey stroke.
        return new BackArrowDrawable(0xFF333333, dp(context, 24), dp(context, 2));
    }

    @Override
    public int getTitleBarHeight(Context context) {
        return (int) dp(context, 48);
    }

    @Override
    public int getChildHorizontalPadding(Context context) {
        return (int) dp(context, 12);
    }

    @Override
    public int getTitleColor(Context context) {
        return 0xFF222222;
    }

    @Override
    public int getLeftTitleColor(Context context) {
        return 0xFF666666;
    }

    @Override
    public int getRightTitleColor(Context context) {
        return 0xFF666666;
    }

    @Override
    public float getTitleSize(Context context) {
        return sp(context, 16);
    }

    @Override
    public float getLeftTitleSize(Context context) {
        return sp(context, 14);
    }

    @Override
    public float getRightTitleSize(Context context) {
        return sp(context, 14);
    }

    protected static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    protected static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    /** A "<" chevron drawn with a round stroke. */
    private static final class BackArrowDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mSize;

        BackArrowDrawable(int color, float size, float stroke) {
            mSize = Math.round(size);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            float w = bounds.width();
            float h = bounds.height();
            mPath.reset();
            mPath.moveTo(bounds.left + w * 0.62f, bounds.top + h * 0.2f);
            mPath.lineTo(bounds.left + w * 0.32f, bounds.top + h * 0.5f);
            mPath.lineTo(bounds.left + w * 0.62f, bounds.top + h * 0.8f);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
