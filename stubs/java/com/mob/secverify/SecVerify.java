/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had. preVerify completes;
 * verify completes with a VerifyResult carrying stand-in values (the opToken is the stand-in phone
 * number STUB_PHONE, the operator "CMCC", a stand-in token), so the app's own login code runs on to
 * its server call. Callbacks are posted on the main thread. No authorization page is shown.
 * A run or a test may set {@link #outcome} to take the SDK's other ways out instead: a failure, or
 * a page that stays open until one of the app's own views on it is tapped
 * ({@link CustomUIRegister#click}) or the app closes it (finishOAuthPage()).
 */
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

public final class SecVerify {
    /** The "phone number" the stand-in reports as verified (sent as opToken). */
    public static final String STUB_PHONE = "13800000000";
    /** The carrier the stand-in reports. */
    public static final String STUB_OPERATOR = "CMCC";
    /** The SDK token the stand-in reports. */
    public static final String STUB_TOKEN = "secverify-stand-in-token";

    /** How verify() ends. */
    public enum Outcome {
        /** onComplete with the stand-in values (the default). */
        COMPLETE,
        /** onFailure, as when the carrier can't be reached. */
        FAIL,
        /** No callback: the page stays open with the app's views until tapped or closed. */
        OPEN
    }

    public static volatile Outcome outcome = Outcome.COMPLETE;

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
        final Outcome o = outcome;
        CustomUIRegister.pageOpen(o == Outcome.OPEN);
        if (o == Outcome.OPEN) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (o == Outcome.FAIL) {
                callback.onFailure(new VerifyException("一键登录不可用"));
            } else {
                callback.onComplete(new VerifyResult(STUB_PHONE, STUB_OPERATOR, STUB_TOKEN));
            }
        });
    }

    public static void finishOAuthPage() {
        CustomUIRegister.pageOpen(false);
    }
}
