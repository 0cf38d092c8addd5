package com.rensarix.vestbag.view;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

/**
 * Memory figures for the clean-up page.
 */
public final class BagUtils {

    private BagUtils() {
    }

    /** The device's memory as the system reports it (BagHomeFXFragmen shows its totalMem). */
    public static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /**
     * The device's available memory, in MB with two decimals and the unit, e.g. "3072.00MB".
     */
    public static String getAvailMemory() {
        double free = memoryInfo().availMem * 1.0 / 1024 / 1024;
        return String.format(Locale.US, "%.2f", free) + "MB";
    }
}
