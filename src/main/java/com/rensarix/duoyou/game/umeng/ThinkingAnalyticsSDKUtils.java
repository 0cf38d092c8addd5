package com.rensarix.duoyou.game.umeng;

import java.util.Map;

/**
 * The app's analytics calls (events, user properties, the signed-in user). No analytics service
 * is reached in this build: every call records nothing.
 */
public final class ThinkingAnalyticsSDKUtils {

    private ThinkingAnalyticsSDKUtils() {
    }

    /** Reports an event with its properties; records nothing. */
    public static void TDFirstEvent(String eventName, Map<String, ?> properties) {
    }

    /** Sets properties of the signed-in user; records nothing. */
    public static void setUp(Map<String, ?> properties) {
    }

    /** Ties later events to the signed-in user; records nothing. */
    public static void login() {
    }

    /** Ends the tie to the signed-in user; records nothing. */
    public static void logout() {
    }
}
