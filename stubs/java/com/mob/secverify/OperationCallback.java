/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: the result callback
 * of its operations.
 */
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(VerifyException e);
}
