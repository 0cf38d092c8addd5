package com.rensarix.duoyou.game.helper.banner.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 九宫格图片
 *
 * Lays out up to nine images in square cells: two or four images in two columns, the other
 * counts in three. What a lone image does depends on the span type given with the data.
 *
 * @param <T> the item type the adapter displays
 */
public class NineGridImageView<T> extends ViewGroup {

    /** A lone image takes one square cell like any other. */
    public static final int NO_SPAN = 0;
    /** A lone image takes the whole width, at a 16:9 ratio. */
    public static final int SINGLE_SPAN = 1;

    private static final int MAX_COUNT = 9;

    /** Gap between cells, in dp. */
    private static final float GAP = 4;

    private NineGridImageViewAdapter<T> mAdapter;
    private final List<T> mData = new ArrayList<>();
    private final List<ImageView> mImageViews = new ArrayList<>();
    private int mSpanType = NO_SPAN;
    private final int mGap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP, getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    /**
     * Shows the first nine items; an empty or null list hides the view.
     *
     * @param spanType {@link #NO_SPAN} or {@link #SINGLE_SPAN}
     */
    public void setImagesData(List<T> list, int spanType) {
        mData.clear();
        if (list != null) {
            mData.addAll(list.subList(0, Math.min(list.size(), MAX_COUNT)));
        }
        mSpanType = spanType;
        if (mData.isEmpty() || mAdapter == null) {
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        while (mImageViews.size() < mData.size()) {
            mImageViews.add(mAdapter.generateImageView(getContext()));
        }
        removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            ImageView imageView = mImageViews.get(i);
            addView(imageView, generateDefaultLayoutParams());
            mAdapter.onDisplayImage(getContext(), imageView, mData.get(i));
        }
        requestLayout();
    }

    private int getColumns() {
        int count = mData.size();
        if (count == 1) {
            return 1;
        }
        return count == 2 || count == 4 ? 2 : 3;
    }

    private boolean isSingleSpan() {
        return mData.size() == 1 && mSpanType == SINGLE_SPAN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int cellWidth;
        int cellHeight;
        if (isSingleSpan()) {
            cellWidth = contentWidth;
            cellHeight = contentWidth * 9 / 16;
        } else {
            // Cells are sized as for three columns, so two columns are not stretched wider.
            cellWidth = (contentWidth - mGap * 2) / 3;
            cellHeight = cellWidth;
        }
        int rows = (count + getColumns() - 1) / getColumns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        int height = rows * cellHeight + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = getColumns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (child.getMeasuredWidth() + mGap);
            int top = getPaddingTop() + row * (child.getMeasuredHeight() + mGap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
