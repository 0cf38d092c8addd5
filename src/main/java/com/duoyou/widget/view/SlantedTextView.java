package com.duoyou.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Corner ribbon: a coloured band across the top right corner, from the top edge to the right
 * edge, with the view's text written along it.
 */
public class SlantedTextView extends TextView {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path mBandPath = new Path();

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBandPaint.setStyle(Paint.Style.FILL);
        mBandPaint.setColor(Color.RED);
    }

    /** Colour of the band. */
    public void setColorBackground(int color) {
        mBandPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float left = getWidth() - size;
        // The band lies between the corner's diagonal and the line halfway to the corner.
        mBandPath.reset();
        mBandPath.moveTo(left, 0);
        mBandPath.lineTo(left + size / 2, 0);
        mBandPath.lineTo(left + size, size / 2);
        mBandPath.lineTo(left + size, size);
        mBandPath.close();
        canvas.drawPath(mBandPath, mBandPaint);

        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Centre of the band, with the text turned along it.
        float centerX = left + size * 5 / 8;
        float centerY = size * 3 / 8;
        canvas.save();
        canvas.rotate(45, centerX, centerY);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text.toString(), centerX, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
