/*
 * Returns the full display size in pixels by way of getRealMetrics. When no WindowManager is
 * available, it falls back to the resources' display metrics.
 */
package com.rensarix.duoyou.subject.other_utils.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels, taken from the whole display (status and navigation bars included).
 */
public class UIUtils {

    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    public static int getScreenWidthInPx(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getSystemService can return null; the resources' metrics are then copied instead.
        if (manager != null) {
            manager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
