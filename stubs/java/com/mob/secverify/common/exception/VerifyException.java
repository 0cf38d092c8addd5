/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: the failure it
 * reports (the stand-in raises one only when told to fail, SecVerify.outcome).
 */
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    public VerifyException(String message) {
        super(message);
    }
}
