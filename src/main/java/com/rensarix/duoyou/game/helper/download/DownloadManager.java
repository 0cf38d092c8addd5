/*
 * Coordinates apk downloads through xUtils. startDownload either launches an installed app,
 * installs an apk already on disk, reattaches a caller to a running download, or starts a new HTTP
 * get handled by OnDownloadCallbackImpl. Running downloads are keyed by URL: processMap holds the
 * caller's callback and cancelMap holds the handle used by pause. The inner callback updates the
 * DownloadTask and forwards each event to whatever callback processMap holds at that moment.
 * packageMap and mapIds are exposed so AppInstallReceiver can clean up after installation.
 */
package com.rensarix.duoyou.game.helper.download;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.helper.CommonUtils;
import com.rensarix.duoyou.subject.api.header.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 * 下载管理
 *
 */

public class DownloadManager {

    private static DownloadManager instance;
    private Executor downloadExecutor;
    private Map<String, OnDownloadCallback> processMap = new HashMap<>();//正在下载的任务
    private Map<String, Callback.Cancelable> cancelMap = new HashMap<>();//取消下载时，需要调用暂停
    /**
     * Notification ids keyed by package name; AppInstallReceiver reads and removes them.
     */
    private Map<String, Integer> mapIds = new HashMap<>();
    /**
     * Package name to local apk path, written on every startDownload call before any early return,
     * so the receiver can delete the file even when the apk was installed straight from disk.
     */
    private Map<String, String> packageMap = new HashMap<>();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {

    }

    @CheckNet
    public void startDownload(Context context, DownloadTask downloadInfo, OnDownloadCallback onDownloadCallback) {
        String downloadUrl = downloadInfo.getDownloadUrl();

        // The path depends only on the URL, so repeated calls for the same URL agree on one file,
        // which the already-downloaded check below relies on.
        String localFilePath = getDefaultDownloadPath(context, downloadInfo);
        packageMap.put(downloadInfo.getPackageName(), localFilePath);
        //如果应用已经安装，直接启动应用
        if (CommonUtils.isAppInstalled(context, downloadInfo.getPackageName())) {
            launchApp(context, downloadInfo.getPackageName());
            onDownloadCallback.onSuccess(new File(localFilePath));
            return;
        }
        //已经下载好的apk，直接安装
        if (CommonUtils.isApkOk(context, localFilePath)) {//如果已经有安装包存在
            installApk(context, localFilePath);
            onDownloadCallback.onSuccess(new File(localFilePath));
            return;
        }
        //如果正在下载
        if (processMap.containsKey(downloadUrl)) {//正在下载
            // Replacing the callback moves all later events of the running download to the newest
            // caller; the earlier callback stops receiving updates.
            processMap.put(downloadUrl, onDownloadCallback);
            onDownloadCallback.onStarted();
            ToastUtils.showLong("当前任务正在下载");
            return;
        }
        //新开任务
        processMap.put(downloadUrl, onDownloadCallback);

        RequestParams requestParams = new RequestParams(downloadUrl);
        // Saves to the exact derived path without renaming, so getDefaultDownloadPath finds the
        // file later.
        requestParams.setAutoRename(false);
        requestParams.setSaveFilePath(localFilePath);

        // Created once and shared by every later download.
        if (this.downloadExecutor == null) {
            //xutils3的下载线程池
            this.downloadExecutor = Executors.newFixedThreadPool(20);
        }
        requestParams.setExecutor(this.downloadExecutor);//设置下载任务线程池
        requestParams.setCancelFast(true);
        requestParams.setRedirectHandler(new RedirectHandlerImpl());

        Callback.Cancelable cancelable = x.http().get(requestParams, new OnDownloadCallbackImpl(context, downloadInfo));

        if (cancelable != null) {
            // Kept by URL so pause can cancel it; a null handle leaves the task unpausable.
            cancelMap.put(downloadInfo.getDownloadUrl(), cancelable);
        }
    }

    /**
     * Cancels the request and forgets its handle; the processMap entry is removed only by the
     * inner callback's onSuccess, onFailure or onCancelled.
     */
    public void pause(DownloadTask taskInfo) {
        if (cancelMap.containsKey(taskInfo.getDownloadUrl())) {
            Callback.Cancelable cancelable = cancelMap.get(taskInfo.getDownloadUrl());
            if (cancelable != null) {
                cancelable.cancel();
                cancelMap.remove(taskInfo.getDownloadUrl());
            }
        }
    }

    /**
     * 安装，不做安装回调
     */
    public boolean installApk(Context context, DownloadTask taskInfo) {
        // Installs only when the apk at the URL-derived path passes CommonUtils.isApkOk; otherwise
        // returns false without downloading.
        String filePath = getDefaultDownloadPath(context, taskInfo);
        if (CommonUtils.isApkOk(context, filePath)) {
            return installApk(context, filePath);
        }
        return false;
    }

    public boolean installApk(Context context, String filePath) {
        return CommonUtils.installApk(context, filePath);
    }

    public void launchApp(Context context, String packageName) {
        CommonUtils.launchApp(context, packageName);
    }

    /**
     * Receives the library's events for one download and keeps the task's progress, speed, lengths
     * and status up to date (1 downloading, 2 done, 3 failed or cancelled). It relays each event
     * to the callback currently registered for the URL.
     */
    class OnDownloadCallbackImpl extends OnDownloadCallback {
        private Context context;
        private DownloadTask downloadInfo;
        private long lastTime;
        private long lastLength;

        public OnDownloadCallbackImpl(Context context, DownloadTask downloadInfo) {
            this.context = context;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onSuccess(File result) {
            // A file that fails the apk check is deleted, but onSuccess is still reported to the
            // caller with it.
            if (CommonUtils.isApkOk(context, result.getAbsolutePath())) {
                CommonUtils.installApk(context, result.getAbsolutePath());
            } else {
                //删除包
                result.delete();
            }

            OnDownloadCallback onDownloadCallback = getCallbackFromMap(downloadInfo);
            if (onDownloadCallback != null) {
                onDownloadCallback.onSuccess(result);
            }
            downloadInfo.setDownloadStatus(2);//下载完成
            processMap.remove(downloadInfo.getDownloadUrl());
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            long currentTimeMillis = System.currentTimeMillis();
            // The first call only records a baseline, so it reports a speed of 0.
            if (lastTime == 0) {
                lastTime = currentTimeMillis;
                lastLength = current;
            }
            long deltaT = currentTimeMillis - lastTime;
            long deltaV = 0;
            if (deltaT > 0) {//防止除0报错
                // Bytes per second: 512000 bytes in 500 ms gives 512000 * 1000 / 500 = 1024000.
                // When deltaT is 0 the baseline is kept and the speed stays 0.
                deltaV = (current - lastLength) * 1000 / deltaT;
                lastTime = currentTimeMillis;
                lastLength = current;
            }
            int progress = 0;
            if (total > 0) {
                // Whole percent, truncated: 30 of 200 bytes gives 15; a total of 0 or less keeps
                // it at 0.
                progress = (int) (100.0 * current / total);
            }
            // Goes through this class's own onProgress, which updates the task before forwarding.
            onProgress(progress, deltaV, current, total);
        }

        @Override
        public void onFailure(String errorCode, String msg) {
            OnDownloadCallback onDownloadCallback = getCallbackFromMap(downloadInfo);
            if (onDownloadCallback != null) {
                onDownloadCallback.onFailure(errorCode, msg);
            }
            downloadInfo.setDownloadStatus(3);//下载失败
            processMap.remove(downloadInfo.getDownloadUrl());
        }

        @Override
        public void onProgress(int progress, long delta, long current, long total) {
            downloadInfo.setProgress(progress);
            downloadInfo.setSpeed(CommonUtils.formatFileSize(delta));
            downloadInfo.setCurrentLength(current);
            downloadInfo.setTotalLength(total);
            downloadInfo.setDownloadStatus(1);//下载中
            OnDownloadCallback onDownloadCallback = getCallbackFromMap(downloadInfo);
            if (onDownloadCallback != null) {
                onDownloadCallback.onProgress(progress, delta, current, total);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            OnDownloadCallback onDownloadCallback = getCallbackFromMap(downloadInfo);
            if (onDownloadCallback != null) {
                onDownloadCallback.onCancelled(cex);
            }
            downloadInfo.setDownloadStatus(3);
            processMap.remove(downloadInfo.getDownloadUrl());
        }
    }

    /**
     * 从正在下载的map集合中，获取OnDownloadCallback，更新ui
     */
    public OnDownloadCallback getCallbackFromMap(DownloadTask taskInfo) {
        // Null when no download for the URL is running, so every caller checks before forwarding.
        if (processMap.containsKey(taskInfo.getDownloadUrl())) {
            return processMap.get(taskInfo.getDownloadUrl());
        }
        return null;
    }

    /**
     * 获取默认本地apk文件
     */
    public String getDefaultDownloadPath(Context context, DownloadTask downloadInfo) {
        // Download directory (already ending in "/") plus the MD5 of the URL plus ".apk".
        return PathUtils.getDownloadFilePath(context) + SignUtil.MD5(downloadInfo.getDownloadUrl()) + ".apk";
    }

    public Map<String, Integer> getMapIds() {
        return mapIds;
    }

    public Map<String, String> getPackageMap() {
        return packageMap;
    }
}
