package com.rensarix.duoyou.game.helper.banner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 轮播图基类
 *
 * Pages through a list of items of type E, one page per item, and wraps around from the last
 * item to the first. Subclasses build the page view for an item. Automatic paging runs between
 * startScroll() and pauseScroll(); it holds while a finger is down and while the view is off the
 * window.
 *
 * @param <E> the item type
 * @param <T> the subclass, returned by the chained setters
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {

    /**
     * Tap on a page: the page view, its item and the item's position in the source list.
     */
    public interface OnItemClickListener<E> {
        void onItemClick(View view, E item, int position);
    }

    /** Each item is repeated this many times in the pager, so it can page on in both directions. */
    private static final int LOOP_TIMES = 1000;

    /** Time each page stays before the next one comes in. */
    private static final long PERIOD = 4000;

    private final ViewPager mViewPager;
    private final List<E> mItems = new ArrayList<>();
    private final BannerAdapter mAdapter = new BannerAdapter();

    private OnItemClickListener<E> mItemClickListener;

    /** Whether automatic paging was asked for (startScroll) and not stopped since (pauseScroll). */
    private boolean mScrolling;
    private boolean mScheduled;

    private final Runnable mNextPage = new Runnable() {

        @Override
        public void run() {
            mScheduled = false;
            if (!mScrolling || getRealCount() < 2) {
                return;
            }
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            schedule();
        }
    };

    public BaseBanner(@NonNull Context context) {
        this(context, null);
    }

    public BaseBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the view of one page.
     *
     * @param item     the item to show
     * @param position the item's position in the source list
     */
    protected abstract View onCreateItemView(E item, int position);

    /**
     * Replaces the items and shows the first one.
     */
    @SuppressWarnings("unchecked")
    public T setSource(List<E> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        // Starts in the middle of the repeated range, on a copy of the first item.
        mViewPager.setCurrentItem(getRealCount() > 1 ? getRealCount() * (LOOP_TIMES / 2) : 0, false);
        return (T) this;
    }

    /**
     * Starts automatic paging. One item alone does not page.
     */
    @SuppressWarnings("unchecked")
    public T startScroll() {
        mScrolling = true;
        schedule();
        return (T) this;
    }

    /**
     * Stops automatic paging; the current page stays.
     */
    public void pauseScroll() {
        mScrolling = false;
        unschedule();
    }

    public void setOnItemClickListener(OnItemClickListener<E> listener) {
        mItemClickListener = listener;
    }

    public List<E> getSource() {
        return mItems;
    }

    public int getRealCount() {
        return mItems.size();
    }

    private void schedule() {
        if (mScrolling && !mScheduled && getRealCount() > 1 && isAttachedToWindow()) {
            mScheduled = true;
            postDelayed(mNextPage, PERIOD);
        }
    }

    private void unschedule() {
        mScheduled = false;
        removeCallbacks(mNextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                unschedule();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                schedule();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        unschedule();
        super.onDetachedFromWindow();
    }

    private final class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            return count > 1 ? count * LOOP_TIMES : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pagerPosition) {
            final int position = pagerPosition % getRealCount();
            final E item = mItems.get(position);
            View view = onCreateItemView(item, position);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // New items rebuild every page.
            return POSITION_NONE;
        }
    }
}
