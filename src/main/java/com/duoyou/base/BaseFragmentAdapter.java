package com.duoyou.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, with optional page titles for a tab strip.
 * Only the page on screen is resumed, so a page that reloads in onResume does so when it is shown.
 * In lazy mode a page is built when the pager reaches it; otherwise every page is built at once.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();

    private final List<CharSequence> mTitles = new ArrayList<>();

    /** The page on screen, null before the pager has shown one. */
    private F mShowFragment;

    private boolean mLazyMode = true;

    public BaseFragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public BaseFragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private BaseFragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        mShowFragment = (F) object;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (!mLazyMode && container instanceof ViewPager) {
            final ViewPager pager = (ViewPager) container;
            if (pager.getOffscreenPageLimit() < getCount() - 1) {
                // Not while the pager is laying out its pages: it lays them out again on its own.
                pager.post(new Runnable() {

                    @Override
                    public void run() {
                        pager.setOffscreenPageLimit(Math.max(1, getCount() - 1));
                    }
                });
            }
        }
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        mFragments.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    /** The fragment on screen. */
    public F getShowFragment() {
        return mShowFragment;
    }

    /** Lazy mode (the default) builds a page when the pager reaches it instead of all at once. */
    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }
}
