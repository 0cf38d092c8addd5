/*
 * Base for fragments hosted by a MyActivity subclass A. The root view is kept from onCreateView
 * until onDestroyView, and findViewById searches it. When a subclass returns true from
 * isStatusBarEnabled(), onResume saves the window's status bar colour and system UI flags once and
 * then makes the bar transparent, and onPause restores the saved values, so each visible period
 * changes and restores the bar in a pair. Posted work runs on a main-thread Handler that is
 * emptied in onDestroy.
 */
package com.rensarix.duoyou.game.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 *    desc   : Fragment 基类
 *
 * onCreateView inflates getLayoutId(); onViewCreated then runs initView(), initListener() and
 * initData(). EventBus is left to the subclasses that need it.
 */
public abstract class MyFragment<A extends MyActivity> extends Fragment {

    /** Runs posted work on the main thread; cleared when the fragment is destroyed. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 根布局 */
    private View mRootView;

    /** Status bar state saved while an immersive fragment is shown. */
    private int mSavedStatusBarColor;
    /**
     * These saved values are valid only while mStatusBarChanged is true.
     */
    private int mSavedSystemUiVisibility;
    private boolean mStatusBarChanged;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout params only; with attachToRoot set to false, the fragment
        // manager adds the view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    /**
     * 获取布局 ID
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听; runs between initView() and initData(), does nothing by default.
     */
    protected void initListener() {
    }

    /**
     * 根据资源 id 获取一个 View 对象
     */
    public <V extends View> V findViewById(@IdRes int id) {
        // This returns null before onCreateView and after onDestroyView, when no view exists.
        View view = mRootView != null ? mRootView : getView();
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * 获取绑定的 Activity
     */
    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // A erases to MyActivity, so a host that is not a MyActivity throws ClassCastException
        // here; when the fragment is not attached, the result is null.
        return (A) getActivity();
    }

    /**
     * 跳转 Activity
     */
    public void startActivity(Class<? extends Activity> clazz) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        startActivity(new Intent(requireContext(), clazz));
    }

    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 按键事件，由 Activity 转发; return true when handled (default: not handled).
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 是否使用沉浸式状态栏（透明状态栏，内容延伸到状态栏下）
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is applied on every resume, because onPause undoes it each time.
        if (isStatusBarEnabled()) {
            applyImmersiveStatusBar();
        }
    }

    @Override
    public void onPause() {
        // The restore runs before super.onPause, while the activity and its window are still
        // reachable.
        restoreStatusBar();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so the stale hierarchy
        // is released here.
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        // A null token drops every pending post, so none runs after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void applyImmersiveStatusBar() {
        Activity activity = getActivity();
        // getStatusBarColor and setStatusBarColor exist only from API 21. Below that level nothing
        // changes and mStatusBarChanged stays false, so restoreStatusBar does nothing either.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The values are saved only on the first change, so a second apply without a restore keeps
        // the host's original values rather than the transparent ones.
        if (!mStatusBarChanged) {
            mSavedStatusBarColor = window.getStatusBarColor();
            mSavedSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
            mStatusBarChanged = true;
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        // The flags are ORed in, so content lays out under the status bar while the host's other
        // flags stay as they were.
        window.getDecorView().setSystemUiVisibility(mSavedSystemUiVisibility
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void restoreStatusBar() {
        Activity activity = getActivity();
        if (!mStatusBarChanged || activity == null) {
            return;
        }
        // The flag is cleared first, so a second restore does nothing until the next apply.
        mStatusBarChanged = false;
        Window window = activity.getWindow();
        window.setStatusBarColor(mSavedStatusBarColor);
        window.getDecorView().setSystemUiVisibility(mSavedSystemUiVisibility);
    }
}
