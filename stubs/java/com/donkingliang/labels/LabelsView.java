/*
 * Small replacement of the LabelsView library (com.donkingliang.labels), which Maven Central
 * doesn't serve: a flow layout that shows one TextView per label and wraps them onto new lines.
 * A click on a label reports the TextView, the list item it shows and its position.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final int labelGap;
    private final int lineGap;
    private final List<Object> labels = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both gaps are fixed at 8dp and no XML attribute is read, unlike the library, where the
        // word and line margins come from layout attributes.
        labelGap = dp(8);
        lineGap = dp(8);
    }

    /** Replaces the labels: one TextView per item, showing the item's text. */
    public void setLabels(List<String> list) {
        removeAllViews();
        labels.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                labels.add(item);
                addView(makeLabel(item, i));
            }
        }
        requestLayout();
        invalidate();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    /**
     * Every label gets this one fixed look (14sp grey text on a rounded light-grey pill); the
     * library instead takes text size, colour, background and padding from its layout attributes.
     */
    private TextView makeLabel(String text, final int position) {
        final TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.parseColor("#666666"));
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setPadding(dp(12), dp(5), dp(12), dp(5));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(dp(14));
        label.setBackground(bg);
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A click only reports to the listener; the library's label selection (select types, a
        // selected state and a select-change listener) does not exist in this stub.
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabelClickListener != null && position < labels.size()) {
                    onLabelClickListener.onLabelClick(label, labels.get(position), position);
                }
            }
        });
        return label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = maxLine == Integer.MAX_VALUE
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, maxLine), MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!first && lineWidth + labelGap + w > maxLine) {
                // wrap
                widest = Math.max(widest, lineWidth);
                height += lineHeight + lineGap;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (first ? 0 : labelGap) + w;
                lineHeight = Math.max(lineHeight, h);
            }
            first = false;
        }
        widest = Math.max(widest, lineWidth);
        height += lineHeight;

        int wantedWidth = widest + getPaddingLeft() + getPaddingRight();
        int wantedHeight = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!first && x + labelGap + w > right) {
                x = left;
                y += lineHeight + lineGap;
                lineHeight = 0;
            } else if (!first) {
                x += labelGap;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            first = false;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
