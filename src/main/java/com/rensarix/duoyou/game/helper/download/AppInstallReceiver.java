/*
 * Reacts to the system broadcast sent after a package is installed. It takes the package name from
 * the intent data and looks up the apk path that DownloadManager recorded for it. It then deletes
 * that apk and cancels the notification whose id DownloadManager holds for the package. Packages
 * with no recorded path are ignored.
 */
package com.rensarix.duoyou.game.helper.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

/**
 *
 * 应用安装的广播
 *
 */

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // Concatenating with an empty string turns a null data string into text, so the
                // replace cannot fail; "package:com.example.game" becomes "com.example.game".
                String data = "" + intent.getDataString();
                String packageName = data.replace("package:", "");
                String filePath = DownloadManager.getInstance().getPackageMap().get(packageName);
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                // The entry is removed first, so a repeated broadcast for the same package returns
                // early.
                DownloadManager.getInstance().getPackageMap().remove(packageName);
                File downloadFile = new File(filePath);
                if (downloadFile.exists()) {
                    downloadFile.delete();
                    ToastUtils.showLong("安装包已删除");
                }
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                int notifyId = DownloadManager.getInstance().getMapIds().get(packageName);
                DownloadManager.getInstance().getMapIds().remove(packageName);
                notificationManager.cancel(notifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
