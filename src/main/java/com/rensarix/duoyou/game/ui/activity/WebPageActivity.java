/*
 * Shows a web page for the URL passed as the "url" extra by start(). initData installs the view
 * and Chrome clients and loads the URL, and onResume loads that same URL again on each resume. The
 * back key walks web history before closing. MyBrowserViewClient intercepts h5.ads66.com links:
 * task links open an ad detail through DyAdApi and close this page, home links close it, and other
 * h5 links reopen in a new WebPageActivity. URLs containing "ads66.com/51" get a floating back
 * button, which initData creates and onDestroy removes.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.easyfloat.EasyFloatStackManager;
import com.hjq.umeng.UmengClient;
import com.rensarix.duoyou.game.widget.BrowserView;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.duoyou.task.openapi.DyAdApi;

public class WebPageActivity extends MyActivity implements StatusAction {
    private HintLayout web_page_hint;
    private ProgressBar web_page_progress;
    private FrameLayout webpage_top_banner;
    private BrowserView web_page_browser;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView() {
        web_page_hint = findViewById(R.id.web_page_hint);
        web_page_progress = findViewById(R.id.web_page_progress);
        webpage_top_banner = findViewById(R.id.webpage_top_banner);
        web_page_browser = findViewById(R.id.web_page_browser);
    }
    public void showBanner(){
        webpage_top_banner.setVisibility(View.VISIBLE);
    }//显示顶部banner
    public void dissBanner(){
        webpage_top_banner.setVisibility(View.GONE);
    }//关闭顶部banner
    @Override
    protected void initData() {
        // 设置网页视图客户端
        web_page_browser.setBrowserViewClient(new MyBrowserViewClient());
        // 设置网页 Chrome 客户端
        web_page_browser.setBrowserChromeClient(new MyBrowserChromeClient(web_page_browser));
        // 加载网页
        String url = getString("url");
        web_page_browser.loadUrl(url);
        // Only URLs containing this path get the floating back button. onDestroy repeats the same
        // test so it only dismisses a float this screen created.
        if(url.contains("ads66.com/51")){
            EasyFloatStackManager.getInstance().BackButtonInit(getActivity());
        }
    }
    @Override
    public HintLayout getHintLayout() {
        return web_page_hint;
    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed while web history exists; the activity's default handling runs
        // only when there is no page left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_page_browser.canGoBack()) {

            web_page_browser.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        web_page_browser.onResume();
        super.onResume();
        // Every resume reloads the original URL extra, so returning to this screen restarts at
        // that URL rather than where browsing left off.
        String url = getString("url");
        web_page_browser.loadUrl(url);
    }

    @Override
    protected void onPause() {
        web_page_browser.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        web_page_browser.onDestroy();
        String url = getString("url");
        if(url.contains("ads66.com/51")){
            EasyFloatStackManager.getInstance().dismissBackButtonFloat();
        }
        super.onDestroy();
    }

    /**
     * {@link BrowserView.BrowserViewClient}
     */
    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The task link is checked before the generic h5.ads66.com test further down, which
            // would also match it. task_id is read from the query; if it is absent,
            // getQueryParameter gives null and task_id+"" passes the string "null". Returning true
            // stops the WebView from loading the link.
            if (url.contains("h5.ads66.com/v2/tasks.html")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(url);
                        String  task_id=  uri.getQueryParameter("task_id");
                        if(web_page_browser !=null){
                            DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"),task_id+"");
                            finish();
                        }else {
                            finish();
                        }

                    }
                });
                return true;
            }
            // Home links close the page but do not return true here, so the base client's result
            // is returned for them.
            if (url.contains("://h5.ads66.com/home")||url.contains("://h5.ads66.com/v2/home")){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(web_page_browser !=null){
                            finish();
                        }else {
                            finish();
                        }

                    }
                });
            } else if (url.contains("://h5.ads66.com")) {
                // Any other h5.ads66.com link opens a new WebPageActivity and this one finishes.
                // Each such link therefore replaces the current screen instead of stacking on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(web_page_browser !=null){
                            start(getActivity(), url);
                            finish();
                        }else {
                            finish();
                        }

                    }
                });
                return true;
            } else if (url.startsWith("dysdk://back")) { // 关闭当前页面
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error swaps in the error hint, whose retry action calls reload(). post defers
            // the swap to the UI message queue.
            post(() -> showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 显示加载进度条
            web_page_progress.setVisibility(WebView.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 隐藏加载进度条
            web_page_progress.setVisibility(WebView.GONE);
            // Takes down whatever status hint (such as the error view) was showing, once a page
            // finishes.
            showComplete();
        }
    }

    /**
     * {@link BrowserView.BrowserChromeClient}
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress is WebView's 0–100 load value, passed straight to the bar.
            web_page_progress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 忽略网页标题
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /***
     * 跳转到 WebPageActivity 页面
     */
    @CheckNet
    @DebugLog
    public static void start(Context context, String url) {
        // An empty or null URL returns without starting anything, so the activity never opens
        // without a "url" extra through this path.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 刷新当前页面
     */
    @CheckNet
    private void reload() {
        // Reloads the currently shown page; this is the retry action of the error hint set in
        // onReceivedError.
        web_page_browser.reload();

    }
}
