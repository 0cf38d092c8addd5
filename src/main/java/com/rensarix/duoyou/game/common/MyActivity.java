/*
 * Base for the app's activities, built around per-activity state that setup and teardown pair up.
 * A main-thread Handler carries posted work, a WaitDialog is built lazily on the first
 * showDialog(), and registration with EventBus makes onMessageEvent receive BaseEvent on the main
 * thread. onDestroy dismisses the dialog, drops every pending post and unregisters from EventBus
 * before calling super.
 */
package com.rensarix.duoyou.game.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.otherSdk.BaseEvent;
import com.rensarix.duoyou.game.ui.dialog.WaitDialog;
import com.duoyou.base.BaseDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : Activity 基类
 *
 * onCreate sets the layout, wires the first TitleBar found in it to this activity, then runs
 * initView() and initData(), and last registers the activity with EventBus.
 */
public abstract class MyActivity extends AppCompatActivity implements OnTitleBarListener {

    /** Runs posted work on the main thread; cleared when the activity is destroyed. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 加载对话框 */
    private BaseDialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 or less skips both setContentView and the TitleBar search, leaving the
        // subclass to build its own views in initView().
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // android.R.id.content is the frame that holds the inflated layout, so only this
            // activity's own views are searched.
            TitleBar titleBar = findTitleBar(findViewById(android.R.id.content));
            if (titleBar != null) {
                titleBar.setOnTitleBarListener(this);
            }
        }
        initView();
        initData();
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, for example after a subclass registered in initView() or initData().
        // Registering last means events posted during init are not delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
     * EventBus 全局事件; subclasses override it to react (without repeating @Subscribe).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 获取 Intent 中的字符串参数
     */
    public String getString(String key) {
        // This overloads Context.getString(int) by parameter type, so getString(R.string.x) still
        // reads a resource; this version returns null when the intent has no such extra.
        return getIntent().getStringExtra(key);
    }

    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 跳转 Activity
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // A finishing or destroyed activity has no usable window to host the dialog, so nothing is
        // shown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The dialog is built once and reused, so calling showDialog repeatedly never stacks
        // dialogs; later calls only re-show it.
        if (mDialog == null) {
            mDialog = new WaitDialog.Builder(this)
                    .setMessage(getString(R.string.common_loading))
                    .show();
        } else if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框; does nothing when none is showing.
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * {@link OnTitleBarListener}: 左项被点击
     */
    @Override
    public void onLeftClick(View view) {
        // The TitleBar's left item behaves like the back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before dropping the reference keeps the dialog's window from outliving the
        // activity.
        hideDialog();
        mDialog = null;
        // A null token removes every pending post, so no posted Runnable runs against the
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Finds the first TitleBar in the view tree, or null.
     */
    private static TitleBar findTitleBar(View view) {
        // The search is depth first: a TitleBar nested inside the first child wins over one that
        // is a later sibling.
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }
}
