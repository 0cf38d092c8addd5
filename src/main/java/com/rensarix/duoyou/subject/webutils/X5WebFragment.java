/*
 * Embeds an X5 browser in a fragment created through newInstance, which stores the URL and refresh
 * flag as arguments. Setup mirrors the standalone browser activity. initView binds the status,
 * refresh and browser views, initData shows loading and starts the load, and the client's
 * callbacks clear loading, finish refreshing and offer a retry on error. Links tapped inside the
 * page are never followed in this fragment: http and https targets open in a new browser activity
 * instead, so the fragment stays on its first page.
 */
package com.rensarix.duoyou.subject.webutils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.app.AppFragment;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebFragment extends AppFragment<AppActivity> implements StatusAction, OnRefreshListener {

    private static final String INTENT_KEY_IN_URL = "url";
    private static final String IS_REFRESH = "refresh";

    private X5Web mBrowserView;
    private SmartRefreshLayout mRefreshLayout;
    private HintLayout mStatusLayout;

    @DebugLog
    public static X5WebFragment newInstance(String url, String refresh) {
        X5WebFragment x5WebFragment = new X5WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_IN_URL, url);
        bundle.putString(IS_REFRESH, refresh);
        x5WebFragment.setArguments(bundle);
        return x5WebFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.x5_web_fragment;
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
        // Pull-to-refresh is enabled only when ToolUtils.StringUtils returns false for the refresh
        // argument.
        if (!ToolUtils.StringUtils(getString(IS_REFRESH))) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mStatusLayout;
    }

    protected void initListener() {
        mBrowserView.setWebViewClient(new WebViewClient() {

            //http/https 链接在新的浏览器页面中打开，其余跳转一律拦截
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
                        // The clicked link opens in a separate X5WebAcitivty with an empty refresh
                        // flag. This fragment keeps showing its current page, because true is
                        // still returned below.
                        X5WebAcitivty.start(getAttachActivity(), url, "");
                        break;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                showComplete();
                // Shared end point of the first load and a pulled reload.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Its retry action goes through reload, the same path a pull gesture uses.
                post(() -> showError(listener -> reload()));
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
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
