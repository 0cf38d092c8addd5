/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: what the callbacks report about
 * the ad shown. The app only prints it.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId='" + placementId + "', format='" + format + "', network='stand-in'}";
    }
}
