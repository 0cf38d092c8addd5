package com.rensarix.duoyou.game.helper.banner.rv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 纵向自动滚动列表
 *
 * Holds a vertical list that moves up by one row at a fixed interval while it is playing; after
 * the last row it starts again from the first. Playing holds while a finger is down and while
 * the view is off the window, and goes on afterwards.
 */
public class BannerLayout extends FrameLayout {

    /** Time between two steps. */
    private static final long PERIOD = 2500;

    private final RecyclerView mRecyclerView;

    /** Whether a finger may scroll the list. */
    private boolean mSlide = true;

    private boolean mPlaying;
    private boolean mScheduled;

    private final Runnable mStep = new Runnable() {

        @Override
        public void run() {
            mScheduled = false;
            if (!mPlaying) {
                return;
            }
            RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                if (mRecyclerView.canScrollVertically(1)) {
                    View first = mRecyclerView.getChildAt(0);
                    if (first != null) {
                        // Up to the bottom of the top row, so the next row lands at the top.
                        int distance = first.getBottom() > 0 ? first.getBottom() : first.getHeight();
                        mRecyclerView.smoothScrollBy(0, distance);
                    }
                } else {
                    mRecyclerView.scrollToPosition(0);
                }
            }
            schedule();
        }
    };

    public BannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Without slide a drag is swallowed here; taps still reach the rows.
                return !mSlide && e.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether a finger may scroll the list (it may by default).
     */
    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    /**
     * Shows the adapter's rows from the first one.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.scrollToPosition(0);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Starts or stops the automatic steps.
     */
    public void setPlaying(boolean playing) {
        mPlaying = playing;
        if (playing) {
            schedule();
        } else {
            unschedule();
        }
    }

    private void schedule() {
        if (mPlaying && !mScheduled && isAttachedToWindow()) {
            mScheduled = true;
            postDelayed(mStep, PERIOD);
        }
    }

    private void unschedule() {
        mScheduled = false;
        removeCallbacks(mStep);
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
}
