package com.rensarix.duoyou.game.helper;

import com.rensarix.duoyou.subject.other_utils.ToolUtils;

/**
 * Conversions of epoch times.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Epoch milliseconds as text to epoch seconds (the last three digits dropped); 0 when the
     * text is not a number.
     */
    public static long getSecondTimestamp(String millis) {
        if (millis == null) {
            return 0;
        }
        try {
            return Long.parseLong(millis.trim()) / 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Epoch seconds (10 digits) as "yyyy.MM.dd HH:mm:ss" in the device's time zone; null for any
     * other number of digits.
     */
    public static String getFetureDate(long seconds) {
        return ToolUtils.getFetureDate(seconds);
    }
}
