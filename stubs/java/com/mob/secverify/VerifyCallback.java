/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: the callback of
 * verify(), with the authorization page's "other login" and "cancel" events.
 */
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

public interface VerifyCallback extends OperationCallback<VerifyResult> {
    void onOtherLogin();

    void onUserCanceled();
}
