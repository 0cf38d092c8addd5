package com.rensarix.duoyou.game.helper;

import android.os.SystemClock;

/**
 * Tells a second press that follows the first one closely, as "press back again to leave".
 */
public final class DoubleClickHelper {

    /** The longest time between the two presses, in ms. */
    private static final long WINDOW = 1500;

    /** Uptime of the last press. */
    private static long sLastPress;

    private DoubleClickHelper() {
    }

    /**
     * Records a press: true when the press before it came less than 1.5 s earlier (and then the
     * next press starts over).
     */
    public static synchronized boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean second = sLastPress > 0 && now - sLastPress < WINDOW;
        sLastPress = second ? 0 : now;
        return second;
    }
}
