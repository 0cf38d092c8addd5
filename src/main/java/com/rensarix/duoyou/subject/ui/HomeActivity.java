/*
 * Hosts three fragments in a ViewPager, with a three-column RecyclerView as the bottom bar, and
 * keeps the two in step. initView builds the bar, and initData builds the pages and highlights
 * index 0. initListener sends a tap on a label to the pager and sends a page change back to the
 * bar. mViewPager, mNavigationAdapter and fragment are public so other code can move them, and the
 * label order must match the order in which the fragments are added.
 */
package com.rensarix.duoyou.subject.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.app.AppAdapter;
import com.rensarix.duoyou.app.AppFragment;
import com.rensarix.duoyou.subject.ui.fragment.FindFragment;
import com.rensarix.duoyou.subject.ui.fragment.HomeFragment;
import com.rensarix.duoyou.subject.ui.fragment.MessageFragment;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseFragmentAdapter;

import java.util.Arrays;

/**
 * 首页: three pages with a bottom bar. The page order is fixed, because the pages move the pager
 * and the bar by index: 0 home, 1 exchange (FindFragment), 2 activities.
 */
public final class HomeActivity extends AppActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, because the system
     * rejects starting an activity from such a context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public ViewPager mViewPager;
    public NavigationAdapter mNavigationAdapter;
    /** The exchange page; HomeFragment opens one of its tabs. */
    public FindFragment fragment;

    private RecyclerView mNavigationView;

    @Override
    protected int getLayoutId() {
        return R.layout.mjb_home_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.mjb_home_pager);
        mNavigationView = findViewById(R.id.mjb_home_navigation);

        mNavigationAdapter = new NavigationAdapter(this);
        // Three labels for three pages; the grid below has three columns, so each label takes a
        // third of the width.
        mNavigationAdapter.setData(Arrays.asList("首页", "兑换", "活动"));
        mNavigationView.setLayoutManager(new GridLayoutManager(this, 3));
        mNavigationView.setAdapter(mNavigationAdapter);
    }

    @Override
    protected void initData() {
        // The FindFragment is kept in a field before it is added as page 1, so other code reaches
        // the same instance the pager shows.
        fragment = FindFragment.newInstance();
        BaseFragmentAdapter<AppFragment<HomeActivity>> pagerAdapter = new BaseFragmentAdapter<>(this);
        pagerAdapter.addFragment(HomeFragment.newInstance());
        pagerAdapter.addFragment(fragment);
        pagerAdapter.addFragment(MessageFragment.newInstance());
        mViewPager.setAdapter(pagerAdapter);
        // All pages stay built, so the exchange tabs exist before a skin on the home page is tapped.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // The bar is highlighted here directly, because the page-change listener does not report
        // the pager's initial page.
        mNavigationAdapter.setSelectedPosition(0);
    }

    @Override
    protected void initListener() {
        // A tap updates the bar first and then moves the pager. When the page actually changes,
        // onPageSelected sets the same position again, which has no further effect.
        mNavigationAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            mNavigationAdapter.setSelectedPosition(position);
            mViewPager.setCurrentItem(position);
        });
        // A swipe moves the bar along with the page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mNavigationAdapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Bottom bar: one label per page, the selected one highlighted.
     */
    public static final class NavigationAdapter extends AppAdapter<String> {

        private int mSelectedPosition;

        NavigationAdapter(Context context) {
            super(context);
        }

        /**
         * Rebinds every item, since both the old and the new selected label need redrawing.
         */
        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Labels are built in code, not inflated. The 14dp top and bottom padding sets the
            // bar's height, because the view wraps its content.
            TextView label = new TextView(getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
            label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            label.setPadding(0, padding, 0, padding);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return new ViewHolder(label);
        }

        private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView mLabel;

            private ViewHolder(TextView label) {
                super(label);
                mLabel = label;
            }

            @Override
            public void onBindView(int position) {
                mLabel.setText(getItem(position));
                // Colour and selected state both follow mSelectedPosition: red for the current
                // page, grey for the rest.
                boolean selected = position == mSelectedPosition;
                mLabel.setSelected(selected);
                mLabel.setTextColor(selected ? Color.parseColor("#E53935") : Color.parseColor("#9E9E9E"));
            }
        }
    }
}
