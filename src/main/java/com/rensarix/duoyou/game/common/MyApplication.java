package com.rensarix.duoyou.game.common;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.rensarix.duoyou.game.helper.ActivityStackManager;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.ui.activity.CrashActivity;
import com.rensarix.duoyou.subject.other_utils.SPManager;
import com.rensarix.duoyou.subject.other_utils.init_sdk.OtherSdkInit;

import org.xutils.x;

/**
 *    desc   : 应用入口，全应用唯一的 Application
 */
public class MyApplication extends Application {

    private static Application sApp;

    /**
     * 获取当前的 Application, null before onCreate
     */
    public static Application getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        // SPUtils is read in field and static initialisers all over the app, so this goes first.
        Utils.init(this);
        // Activity 栈管理
        ActivityStackManager.getInstance().init(this);
        // 服务器和 H5 地址 (server choice, H5server), before any request and before the game's
        // SPConfig reads H5server
        Utlis.load(this);
        // SDKs that need no consent: title bar, refresh, toast, MMKV/SPManager, EasyHttp, log
        OtherSdkInit.initSdk(this);
        // xUtils, the download manager's HTTP client
        x.Ext.init(this);
        // SDKs that wait for the privacy consent, when it was given on an earlier launch
        if (SPManager.getBoolean(SPManager.AGREE_USER_PROTOCOL, false)) {
            OtherSdkInit.PrivacyAgreementInt(this);
        }
        // 崩溃时显示 CrashActivity, then end this process as the platform would
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e("MyApplication", "uncaught exception in " + thread.getName(), throwable);
            try {
                CrashActivity.start(this, throwable);
            } finally {
                Process.killProcess(Process.myPid());
            }
        });
    }
}
