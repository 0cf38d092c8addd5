/*
 * Stand-in for the Duoyou device-id / risk SDK, which can't be had: the result of a risk check
 * (code 200 = the check ran; riskCode 200 or 100 = no risk, as the app reads it).
 */
package com.duoyou.dyid.sdk.openapi;

public interface OnRiskCallback {
    void onRiskCallback(int code, int riskCode);
}
