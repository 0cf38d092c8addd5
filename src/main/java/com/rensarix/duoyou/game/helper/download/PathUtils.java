/*
 * Resolves and caches storage directories for downloads and shared files, creating each directory
 * whenever it is requested.
 */
package com.rensarix.duoyou.game.helper.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Description: 存储路径
 *
 */

public class PathUtils {

    private static String DOWNLOAD_FILE_PATH = "";
    private static String SDK_PUBLIC_FILE_PATH;

    public static String getDownloadFilePath(Context context) {
        // Resolved once and kept in a static field; later calls reuse it even if the storage state
        // changes.
        if (TextUtils.isEmpty(DOWNLOAD_FILE_PATH)) {
            try {//SDK卡
                // getExternalFilesDir can return null when external storage is unavailable, and
                // the resulting exception falls back to the internal files directory. The trailing
                // slash lets callers append file names directly.
                DOWNLOAD_FILE_PATH = context.getExternalFilesDir("Download").getAbsolutePath() + "/";
            } catch (Exception e) {
                e.printStackTrace();
                //内置卡
                DOWNLOAD_FILE_PATH = context.getFilesDir().getAbsolutePath() + "/";
            }
        }
        mkDirs(DOWNLOAD_FILE_PATH);
        return DOWNLOAD_FILE_PATH;
    }

    /**
     * sdk内部公共文件存储路径，在SDK包名下
     */
    public static String getPublicFilePath(Context context) {
        try {
            if (TextUtils.isEmpty(SDK_PUBLIC_FILE_PATH)) {//SDK卡
                SDK_PUBLIC_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.duoyou.gamesdk/";
            }
            mkDirs(SDK_PUBLIC_FILE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SDK_PUBLIC_FILE_PATH;
    }

    /**
     * 如果目录不存在则创建
     */
    public static void mkDirs(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
