package com.rensarix.vestbag.view;

import java.util.Locale;

/**
 * Memory figures for the clean-up page.
 */
public final class BagUtils {

    private BagUtils() {
    }

    /**
     * The free part of this process's current heap (the heap whose size BagHomeFXFragmen shows as
     * the total), in MB with two decimals and the unit, e.g. "12.34MB".
     */
    public static String getAvailMemory() {
        double free = Runtime.getRuntime().freeMemory() * 1.0 / 1024 / 1024;
        return String.format(Locale.US, "%.2f", free) + "MB";
    }
}
