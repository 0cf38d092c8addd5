/*
 * Shows a web page inside a BrowserView for the url handed to start. start sends its call through
 * a debug-log advice and then a network check before startBody puts the url into an Intent under
 * "url", which initData reads back and loads. While the page runs, MyBrowserViewClient drives the
 * progress bar and turns some ad-site links into the ad task detail, WebPageActivity or closing
 * this screen. A load error shows the hint layout, whose retry calls reload through the same
 * network check. preClinit fills the shared join-point parts when the class loads, and each
 * annotation is looked up once on first use.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.action.StatusAction;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.aop.CheckNetAspect;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.game.aop.DebugLogAspect;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.hjq.umeng.UmengClient;
import com.rensarix.duoyou.game.widget.BrowserView;
import com.rensarix.duoyou.game.widget.HintLayout;
import com.duoyou.task.openapi.DyAdApi;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignInActivity extends MyActivity implements StatusAction {

    // 切面织入使用的注解缓存与连接点
    private static Annotation startCheckNetAnnotation;
    /**
     * These caches start null and are set by reflection the first time start or reload runs; later
     * calls reuse them instead of looking the annotation up again.
     */
    private static Annotation startDebugLogAnnotation;
    private static Annotation reloadAnnotation;
    /**
     * Static parts for the start and reload executions, built once in preClinit; each call turns
     * them into a fresh join point with Factory.makeJP.
     */
    private static JoinPoint.StaticPart startJoinPoint = null;
    private static JoinPoint.StaticPart reloadJoinPoint = null;

    /**
     * 浏览器视图
     */
    private BrowserView sing_in_browser;
    /**
     * WebView 的进度条
     */
    private ProgressBar sing_in_progress;
    private FrameLayout sing_in_banner;
    private HintLayout sing_in_hint;

    static {
        preClinit();
    }

    /**
     * Runs from the static block, so both static parts exist before the first start or reload; "9"
     * and "2" are Java modifier sets, public static for start and private for reload.
     */
    private static void preClinit() {
        Factory factory = new Factory("SignInActivity.java", SignInActivity.class);
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.rensarix.duoyou.game.ui.activity.SignInActivity",
                "android.content.Context:java.lang.String", "context:url", "", "void"), 38);
        reloadJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reload", "com.rensarix.duoyou.game.ui.activity.SignInActivity", "", "",
                "", "void"), 123);
    }

    /**
     * The DebugLogAspect around advice gets a ProceedingJoinPoint linked to SignInStartClosure, so
     * when it proceeds the closure calls startWithCheckNet; if the advice does not proceed,
     * nothing is launched.
     */
    @CheckNet
    @DebugLog
    public static void start(Context context, String url) {
        try {
            // 先经过调试日志切面，再经过网络检查切面
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, context, url);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // Order is fixed: SignInStartClosure.run reads index 0 as the Context, 1 as the url
            // and 2 as the join point.
            Object[] state = {context, url, joinPoint};
            // The closure carries context, url and joinPoint; calling proceed on the DebugLog side
            // runs startWithCheckNet through it.
            ProceedingJoinPoint proceedingJoinPoint = new SignInStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = startDebugLogAnnotation;
            // Reflection runs only while the cache is empty; getDeclaredMethod throws if start's
            // signature changes, and that exception leaves through the catch below.
            if (annotation == null) {
                annotation = SignInActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(DebugLog.class);
                startDebugLogAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Called by SignInStartClosure.run with the join point made in start, the same object the
     * closure was linked to, so it can be cast to ProceedingJoinPoint for the network advice.
     */
    static final void startWithCheckNet(Context context, String url, JoinPoint joinPoint) {
        try {
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = startCheckNetAnnotation;
            if (annotation == null) {
                annotation = SignInActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(CheckNet.class);
                startCheckNetAnnotation = annotation;
            }
            startCheckNetAdvice(context, url, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The launch is skipped with a long toast only when a ConnectivityManager is found and reports
     * no connected active network; if the Application or the manager is null, the check is passed
     * over and the launch goes ahead.
     */
    private static final void startCheckNetAdvice(Context context, String url, JoinPoint joinPoint,
            CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // 没有网络连接时提示并中断
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null NetworkInfo means no active network, so it counts as disconnected just
                // like an active but unconnected one.
                if (info == null || !info.isConnected()) {
                    ToastUtils.showLong(R.string.common_network);
                    return;
                }
            }
        }
        startBody(context, url, proceedingJoinPoint);
    }

    /**
     * A null or empty url returns before any Intent is built, so start then shows nothing;
     * otherwise the url travels as the "url" extra.
     */
    private static final void startBody(Context context, String url, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sing_in;
    }

    @Override
    protected void initView() {
        // Every other method here uses these four fields, so they must be bound before initData or
        // any client callback runs.
        sing_in_hint = findViewById(R.id.sing_in_hint);
        sing_in_progress = findViewById(R.id.sing_in_progress);
        sing_in_browser = findViewById(R.id.sing_in_browser);
        sing_in_banner = findViewById(R.id.sing_in_banner);
    }

    public void showBanner() {
        sing_in_banner.setVisibility(View.VISIBLE);
    }

    public void dissBanner() {
        sing_in_banner.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        // 设置浏览器视图客户端
        sing_in_browser.setBrowserViewClient(new MyBrowserViewClient());
        // 设置浏览器视图 Chrome 客户端
        sing_in_browser.setBrowserChromeClient(new MyBrowserChromeClient(sing_in_browser));
        // Reads the same "url" key that startBody puts into the Intent.
        String url = getString("url");
        sing_in_browser.loadUrl(url);
    }

    @Override
    public HintLayout getHintLayout() {
        return sing_in_hint;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Back is consumed while the web history has an earlier page, so each press steps back one
     * page; with no history the key goes to the superclass handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当按下回退键时，返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && sing_in_browser.canGoBack()) {
            if (sing_in_browser.canGoBack()) {
                sing_in_browser.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // 恢复 WebView
        sing_in_browser.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 暂停 WebView
        sing_in_browser.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 销毁 WebView
        sing_in_browser.onDestroy();
        super.onDestroy();
    }

    /**
     * Retry action for the error hint; unlike start there is no debug-log step, and the page
     * reloads unless the connection check reports no network.
     */
    @CheckNet
    private void reload() {
        try {
            JoinPoint joinPoint = Factory.makeJP(reloadJoinPoint, this, this);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadAnnotation;
            if (annotation == null) {
                annotation = SignInActivity.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                reloadAnnotation = annotation;
            }
            reloadCheckNetAdvice(this, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void reloadCheckNetAdvice(SignInActivity activity, JoinPoint joinPoint,
            CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // 没有网络连接时提示并中断
        Application application = ActivityStackManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.showLong(R.string.common_network);
                    return;
                }
            }
        }
        reloadBody(activity, proceedingJoinPoint);
    }

    private static final void reloadBody(SignInActivity activity, JoinPoint joinPoint) {
        // Static helper reaches the private field through the activity passed in and reloads
        // whatever page the browser currently shows.
        activity.sing_in_browser.reload();
    }

    /**
     * Generic erasure makes the cast unchecked, so checked exceptions escape without a throws
     * clause; the RuntimeException return type lets callers write "throw rethrow(...)" so the
     * path is seen as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 浏览器视图客户端
     */
    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        /**
         * The progress bar is shown at each page start and hidden at each finish, where
         * showComplete moves the hint layout to its complete state.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            sing_in_progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            sing_in_progress.setVisibility(View.GONE);
            showComplete();
        }

        /**
         * Links are tested in order, so the task-list test must stay ahead of the broader host
         * test below it: task-list links open the ad task detail, other links on that host open in
         * WebPageActivity, and all other links go to the superclass.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.contains("h5.ads66.com/v2/tasks.html")) {
                runOnUiThread(() -> {
                    Uri parse = Uri.parse(url);
                    // A link without task_id yields null, which the concatenation below passes on
                    // as the text "null".
                    String task_id = parse.getQueryParameter("task_id");
                    if (sing_in_browser != null) {
                        // The user id comes from the "UserUid" preference, which SPUtils returns
                        // as an empty string when unset.
                        DyAdApi.getDyAdApi().jumpAdDetail(getContext(), SPUtils.getInstance().getString("UserUid"), "" + task_id);
                    }
                    finish();
                });
                return true;
            } else if (url.contains("://h5.ads66.com/home") || url.contains("://h5.ads66.com/v2/home")) {
                runOnUiThread(() -> {
                    if (sing_in_browser != null) {
                        finish();
                    }
                    finish();
                });

            } else if (url.contains("://h5.ads66.com")) {
                runOnUiThread(() -> {
                    if (sing_in_browser != null) {
                        WebPageActivity.start(getActivity(), url);
                    }
                    finish();
                });
                return true;
            } else if (url.startsWith("dysdk://back")) {
                finish();
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * The error hint is posted to run later; its retry click goes through reload and therefore
         * through the network check again.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 显示错误异常
            post(() -> showError(v -> {
                // 调用浏览器视图重新加载方法
                reload();
            }));
        }
    }

    /**
     * 浏览器 Chrome 客户端
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        /**
         * newProgress is the page's load progress from 0 to 100 as WebChromeClient reports it.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 显示新的加载进度
            sing_in_progress.setProgress(newProgress);
        }
    }

    /**
     * Each activity result goes to UmengClient after the superclass has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengClient.onActivityResult(SignInActivity.this, requestCode, resultCode, data);


    }
}
