/*
 * Hosts a full-screen X5 browser that shows one URL passed in through start, with a status layout
 * for loading and error states and an optional pull-to-refresh wrapper. start packs the URL and
 * refresh flag into the intent. initView binds the views, initData shows loading and begins the
 * load, and initListener attaches a client whose callbacks end the loading state, finish any
 * refresh and offer a retry on error. The retry action and a pull gesture both go through reload,
 * and the back key walks the page history before closing.
 */
package com.rensarix.duoyou.subject.webutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public final class X5WebAcitivty extends AppActivity implements StatusAction, OnRefreshListener {


    private static final String INTENT_KEY_IN_URL = "url";
    private static final String IS_REFRESH = "refresh";

    @CheckNet
    @DebugLog
    public static void start(Context context, String url, String refresh) {
        // An empty or null URL starts nothing, so the caller gets no screen and no error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, X5WebAcitivty.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra(IS_REFRESH, refresh);
        // Starting an activity from a non-activity context, such as the application, requires the
        // new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private X5Web mBrowserView;
    private SmartRefreshLayout mRefreshLayout;
    private HintLayout mStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.x5_web_activity;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.x5_browser_hint);
        mRefreshLayout = findViewById(R.id.x5_browser_refresh);
        mBrowserView = findViewById(R.id.x5_browser_view);
        mBrowserView.setLifecycleOwner(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        showLoading();
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
        // Pull-to-refresh is turned on only when ToolUtils.StringUtils returns false for the
        // refresh extra; any other result leaves it disabled.
        if (!ToolUtils.StringUtils(getString(IS_REFRESH))) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    protected void initListener() {
        mBrowserView.setWebViewClient(new WebViewClient() {

            //拦截页面内的所有跳转，当前页面不加载新的链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme == null) {
                    return true;
                }
                switch (scheme.toLowerCase()) {
                    case "http":
                    case "https":
                        break;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs for both the first load and a pulled reload, so it clears the loading view
                // and stops the refresh spinner in one place.
                showComplete();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // The error view is shown through post, and its retry action reloads the current
                // page by the same path a pull gesture uses.
                post(() -> showError(listener -> reload()));
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
    }

    @Override
    public HintLayout getHintLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's own history; only when none is left does the key
        // fall through and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reload();
    }

}
