/*
 * Hosts the app's main screen: four fragment pages in a swipe-disabled-by-name view pager,
 * switched by a bottom navigation bar. initView wires the views and listeners, and initData fills
 * the adapter, so the page order in initData must match the menu-to-index mapping in
 * onNavigationItemSelected. Key presses go first to the fragment currently shown. The back key
 * needs a double press to exit. The soft keyboard hides the navigation bar while it is open.
 */
package com.rensarix.vestbag.activity;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.game.helper.DoubleClickHelper;
import com.rensarix.duoyou.game.helper.NoScrollViewPager;
import com.rensarix.duoyou.game.other.KeyboardWatcher;
import com.rensarix.vestbag.fragment.BagHomeFXFragmen;
import com.rensarix.vestbag.fragment.BagHomeFragmen;
import com.rensarix.vestbag.fragment.BagMeFragmen;
import com.rensarix.vestbag.fragment.BagQdFragmen;
import com.duoyou.base.BaseFragmentAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BagHomeActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Public so other classes holding this activity can switch pages directly. Indexes are the
     * adapter positions 0 to 3 set in initData.
     */
    public NoScrollViewPager mViewPager;
    private BottomNavigationView mBottomNavigationView;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.bag_home_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_paaa);
        mBottomNavigationView = findViewById(R.id.bag_bv_home_navigation);
        // A null tint list leaves the menu icons in their own drawable colours instead of tinting
        // them by selection state.
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Registers this activity for the keyboard callbacks below, which hide and restore the
        // bottom bar.
        KeyboardWatcher.with(this).setListener(this);
    }

    @Override
    protected void initData() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Adapter order defines the page indexes: 0 is this fragment, 1 the next, and so on up to
        // 3. Reordering these lines changes which menu item opens which page.
        mPagerAdapter.addFragment(BagHomeFXFragmen.newInstance());
        mPagerAdapter.addFragment(BagHomeFragmen.newInstance());
        mPagerAdapter.addFragment(BagQdFragmen.newInstance());
        mPagerAdapter.addFragment(BagMeFragmen.newInstance());
        // Lazy mode is turned on before the adapter is attached to the pager.
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to two pages on each side of the current one alive. With four pages, moving
        // from page 0 to page 3 can still rebuild page 0.
        mViewPager.setOffscreenPageLimit(2);
    }


    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Maps each menu id to a fixed pager index. Returning true lets the bar mark the item as
        // selected, while an unknown id returns false and the bar keeps its old selection.
        switch (item.getItemId()) {
            case R.id.bag_menu_home:
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.bag_home_fund:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.bag_home_found:
                mViewPager.setCurrentItem(2);
                return true;
            case R.id.bag_home_message:
                mViewPager.setCurrentItem(3);
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理 Fragment 按键事件
        if (mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onBackPressed() {
        // 是否双击过返回键
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 回到 Launcher
            moveTaskToBack(false);
            // The task is moved to the background first, and the activities are finished 300 ms
            // later, after the launcher is showing.
            postDelayed(() -> {
                // 关闭所有界面
                ActivityStackManager.getInstance().finishAllActivities();
            }, 300);
        } else {
            // 提示用户再按一次返回
            ToastUtils.showLong(R.string.home_exit_hint);
        }
    }

    @Override
    protected void onDestroy() {
        // 移除监听器
        mViewPager.setAdapter(null);
        // The adapter and listener are detached before super.onDestroy so that neither the pager
        // nor the bar keeps a reference back to this activity.
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }
}
