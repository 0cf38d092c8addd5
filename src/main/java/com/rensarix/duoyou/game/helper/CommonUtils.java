package com.rensarix.duoyou.game.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the game side: QQ group and QQ service chat, the app's settings page, and what the
 * download manager needs to find, install and open apps.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Opens the QQ group whose link start-up and the account summary store under
     * {@link SPConfig#QQ_GROUP_URL}. Says so in a toast when there is no link or QQ can't open it.
     */
    public static void joinQQGroup() {
        String url = SPUtils.getInstance().getString(SPConfig.QQ_GROUP_URL);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("暂未获取到QQ群信息");
            return;
        }
        Context context = ActivityStackManager.getInstance().getTopActivity();
        if (context == null) {
            context = ActivityStackManager.getInstance().getApplication();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("未安装手Q或安装的版本不支持");
        }
    }

    /**
     * Opens a QQ chat with the service account stored under {@link SPConfig#QQ}.
     */
    public static void QQKeFu(Activity activity) {
        ToolUtils.startQQKeFu(activity, SPUtils.getInstance().getString(SPConfig.QQ));
    }

    /**
     * Opens the system settings page of the given app.
     */
    public static void launchAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity, if it has one.
     */
    public static void launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the file exists and is an installable package.
     */
    public static boolean isApkOk(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hands the package file to the system installer (through the app's file provider).
     *
     * @return false when there is no such file or the installer can't be started
     */
    public static boolean installApk(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        try {
            AppUtils.installApp(path);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A byte count as text: "512B", "1.5KB", "2.3MB", "1.1GB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.getDefault(), "%.1fGB", size / (1024.0 * 1024 * 1024));
    }
}
