/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had. preVerify completes;
 * verify completes with a VerifyResult carrying stand-in values (the opToken is the stand-in phone
 * number STUB_PHONE, the operator "CMCC", a stand-in token), so the app's own login code runs on to
 * its server call. Callbacks are posted on the main thread. No authorization page is shown, so
 * finishOAuthPage() has nothing to close.
 */
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

public final class SecVerify {
    /** The "phone number" the stand-in reports as verified (sent as opToken). */
    public static final String STUB_PHONE = "13800000000";
    /** The carrier the stand-in reports. */
    public static final String STUB_OPERATOR = "CMCC";
    /** The SDK token the stand-in reports. */
    public static final String STUB_TOKEN = "secverify-stand-in-token";

    private SecVerify() {
    }

    public static void preVerify(final OperationCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onComplete(null);
            }
        });
    }

    /** Look of the authorization page; the stand-in shows none. */
    public static void setUiSettings(UiSettings settings) {
    }

    public static void verify(final VerifyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onComplete(new VerifyResult(STUB_PHONE, STUB_OPERATOR, STUB_TOKEN));
            }
        });
    }

    public static void finishOAuthPage() {
    }
}
