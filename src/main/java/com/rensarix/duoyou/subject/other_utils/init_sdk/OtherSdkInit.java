/*
 * Sets up the app's libraries in two phases. initSdk configures UI defaults, toasts, the activity
 * stack, MMKV and SPManager storage, the HTTP client and logging, then watches for a lost network.
 * PrivacyAgreementInt starts the libraries that wait for the user's consent: X5, Bugly crash
 * reporting, Umeng, the delayed OAID lookup and the ad SDK. The OAID callback writes through
 * SPManager, so initSdk has to run before PrivacyAgreementInt.
 */
package com.rensarix.duoyou.subject.other_utils.init_sdk;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.http.model.RequestHandler;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.game.other.AppConfig;
import com.rensarix.duoyou.other.DebugLoggerTree;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.rensarix.duoyou.other.TitleBarStyle;
import com.rensarix.duoyou.other.ToastLogInterceptor;
import com.rensarix.duoyou.other.ToastStyle;
import com.rensarix.duoyou.subject.api.http.RequestServer;
import com.rensarix.duoyou.subject.data.SPConfig;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.rensarix.duoyou.game.helper.otherSdk.TTAdManagerHolder;
import com.rensarix.duoyou.subject.other_utils.init_sdk.sdk.X5Utils;
import com.duoyou.oaid.api.DeviceID;
import com.duoyou.oaid.api.IGetter;
import com.duoyou.task.openapi.DyAdApi;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.UmengClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class OtherSdkInit {
    public static void initSdk(Application application) {
        // 设置标题栏默认样式
        TitleBar.setDefaultStyle(new TitleBarStyle());

        // 设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new MaterialHeader(application).setColorSchemeColors(ContextCompat.getColor(application, R.color.common_accent_color)));
        // 设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(application));
        // 设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) ->
                layout.setEnableHeaderTranslationContent(true)
                        .setEnableFooterTranslationContent(true)
                        .setEnableFooterFollowWhenNoMoreData(true)
                        .setEnableLoadMoreWhenContentNotFull(false)
                        .setEnableOverScrollDrag(false));

        // 初始化吐司
        ToastUtils.init(application, new ToastStyle());
        // 设置调试模式
        ToastUtils.setDebugMode(AppConfig.isDebug());
        // 设置 Toast 拦截器
        ToastUtils.setInterceptor(new ToastLogInterceptor());

        // Activity 栈管理初始化
        ActivityStackManager.getInstance().init(application);

        // 初始化 MMKV 键值对存储框架
        MMKV.initialize(application);

        // 初始化 SPManager
        SPManager.init(application);


        // 初始化网络请求框架
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // Log output is enabled whatever the build type, and a failed request is retried once.
        EasyConfig.with(okHttpClient)
                // 是否打印日志
                .setLogEnabled(true)
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(application))
                // 设置请求重试次数
                .setRetryCount(1)
                .into();

        // Timber drops every message when no tree is planted, so MyUtils.log prints nothing unless
        // logging is enabled here.
        if (AppConfig.isLogEnable()) {
            Timber.plant(new DebugLoggerTree());
        }

        // 注册网络状态变化监听
        ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
        // The default-network callback exists only from API 24, so older devices register no
        // listener and get no lost-network toast.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {

                @Override
                public void onLost(@NonNull Network network) {
                    // Toast only when the top activity is a resumed LifecycleOwner. Paused or
                    // background screens, and a null top activity, show nothing. This relies on
                    // ActivityStackManager having been initialized above.
                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                    if (!(topActivity instanceof LifecycleOwner)) {
                        return;
                    }
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) topActivity;
                    if (lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        return;
                    }
                    ToastUtils.show(R.string.common_network_error);
                }
            });
        }
    }

    /**
     * 同意隐私协议之后需要初始化的sdk
     */
    public static void PrivacyAgreementInt(Application application) {
        // X5内核初始化
        X5Utils.init(application);

        // Bugly 异常捕捉
        CrashReport.initCrashReport(application, AppConfig.getBuglyId(), AppConfig.isDebug());

        // Bugly 的异常回调
        GsonFactory.setJsonCallback((typeToken, fieldName, jsonToken) ->
                CrashReport.postCatchedException(new IllegalArgumentException("类型解析异常：" + typeToken + "#" + fieldName + "，后台返回的类型为：" + jsonToken)));
        // By this point Bugly and the Gson type callback are set, so a field whose JSON type
        // differs from its declared type is reported to Bugly as a caught IllegalArgumentException
        // naming the type, field and token.
        UmengClient.init(application, AppConfig.isLogEnable());
        // The try catches only errors raised while scheduling, such as new Handler() on a thread
        // without a Looper; errors inside the delayed lookup are not caught here.
        try {
            getThirdOAIDDelay(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad SDK starts after the OAID lookup has been scheduled but before it runs, since the
        // lookup waits 300 ms.
        TTAdManagerHolder.init(application);
    }

    public static void getThirdOAIDDelay(Application application) {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one, such as the main thread; the lookup starts 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceID.getOAID(application, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String result) {
                        Log.i("json", "oaid third = " + result);
                        Log.e("onIdsValid", result);
                        // Only a non-empty OAID is stored under SPConfig.OAID and handed to
                        // DyAdApi; an empty result or an error leaves the stored value unchanged.
                        if (!ToolUtils.StringUtils(result)) {
                            SPManager.putString(SPConfig.OAID, result);
                            DyAdApi.getDyAdApi().setOAID(result);
                        }
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                    }
                });
            }
        }, 300);
    }
}
