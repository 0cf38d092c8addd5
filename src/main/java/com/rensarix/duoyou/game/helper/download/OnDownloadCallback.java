/*
 * Base for download listeners. It implements both xUtils callback interfaces with empty methods,
 * so subclasses override only what they need, and adds onProgress and onFailure as simpler hooks.
 */
package com.rensarix.duoyou.game.helper.download;

import java.io.File;

import org.xutils.common.Callback;

/**
 * Description: 下载回调
 *
 */
public abstract class OnDownloadCallback implements Callback.CommonCallback<File>,
        Callback.ProgressCallback<File> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {//初始化
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    /**
     * 下载完成
     *
     * @param file 下载成功,返回file
     */
    @Override
    public void onSuccess(File file) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Library errors reach onFailure, with the code and message taken from HttpExceptionUtils.
        onFailure(HttpExceptionUtils.getExCode(ex), HttpExceptionUtils.getExMessage(ex));
    }

    /**
     * 停止下载时回调
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void onProgress(int progress, long delta, long current, long total) {
    }

    public void onFailure(String errorCode, String msg) {
    }
}
