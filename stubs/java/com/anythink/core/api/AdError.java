/*
 * Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: an ad error as the app reads it.
 * Not a Throwable: printStackTrace() returns the error text, the app concatenates it.
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error as text (the app logs it). */
    public String printStackTrace() {
        return getFullErrorInfo();
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ], desc[ " + desc + " ]";
    }

    @Override
    public String toString() {
        return "AdError{code='" + code + "', desc='" + desc + "'}";
    }
}
