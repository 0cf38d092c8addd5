/*
 * Hosts the invite web page in a BrowserView and keeps the WebView's lifecycle in step with the
 * fragment. Views are found in initView and the clients and first load are set in initData, which
 * needs those views. Link routing is done in MyBrowserViewClient, which checks the task page
 * first, then the task host, then the back scheme, and finally falls back to BrowserView's own
 * handling. Load errors switch the HintLayout to an error state whose retry reloads the page.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.activity.WebPageActivity;
import com.rensarix.duoyou.game.widget.BrowserView;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.duoyou.task.openapi.DyAdApi;

/**
 * 邀请 Fragment: the invite page (SPConfig.H5_INVITE) in a BrowserView. Task links open the task
 * page and other links of the task host open in WebPageActivity, as in WebPageActivity; back goes
 * back in the page history first.
 */
public final class MessageFragment extends MyFragment<HomeActivity> implements StatusAction {

    private HintLayout message_game_hint;
    private ProgressBar message_game_progress;
    private BrowserView message_game_browser;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_game;
    }

    @Override
    protected void initView() {
        message_game_hint = findViewById(R.id.message_game_hint);
        message_game_progress = findViewById(R.id.message_game_progress);
        message_game_browser = findViewById(R.id.message_game_browser);
    }

    @Override
    protected void initData() {
        // These replace BrowserView's default clients; the view client extends the default so that
        // other schemes still reach its handling through super.
        message_game_browser.setBrowserViewClient(new MyBrowserViewClient());
        message_game_browser.setBrowserChromeClient(new MyBrowserChromeClient(message_game_browser));
        message_game_browser.loadUrl(SPConfig.H5_INVITE);
    }

    @Override
    public HintLayout getHintLayout() {
        return message_game_hint;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the page has history; otherwise the host decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && message_game_browser != null && message_game_browser.canGoBack()) {
            message_game_browser.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (message_game_browser != null) {
            // Pauses and resumes the page together with the fragment.
            message_game_browser.onResume();
        }
    }

    @Override
    public void onPause() {
        if (message_game_browser != null) {
            message_game_browser.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (message_game_browser != null) {
            // Nulling the field makes the resume, pause, reload and back paths skip the freed
            // view.
            message_game_browser.onDestroy();
            message_game_browser = null;
        }
        super.onDestroyView();
    }

    private void reload() {
        if (message_game_browser != null) {
            message_game_browser.reload();
        }
    }

    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Must come before the broader host check below, or task links would open in
            // WebPageActivity instead of the task detail.
            if (url.contains("h5.ads66.com/v2/tasks.html")) {
                // A missing task_id is passed as the text "null", as in WebPageActivity.
                String task_id = Uri.parse(url).getQueryParameter("task_id");
                // The user id comes from the "UserUid" preference.
                DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), task_id + "");
                return true;
            }
            if (url.contains("://h5.ads66.com")) {
                WebPageActivity.start(getActivity(), url);
                return true;
            }
            // Handled here because super would pass this non-web scheme to another app through an
            // intent.
            if (url.startsWith("dysdk://back")) {
                // A tab can't close: go back in the page history instead.
                if (view.canGoBack()) {
                    view.goBack();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error view is shown through post, and its retry calls reload, which does nothing
            // once the view is destroyed.
            post(() -> showError(listener -> reload()));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            message_game_progress.setVisibility(WebView.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            message_game_progress.setVisibility(WebView.GONE);
            showComplete();
        }
    }

    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports progress from 0 to 100, matching the bar's range.
            message_game_progress.setProgress(newProgress);
        }
    }
}
