/*
 * Stand-in for the Mob SecVerify one-key phone login SDK, which can't be had: the failure it
 * reports. The stand-in's calls all succeed, so it never raises one.
 */
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    public VerifyException(String message) {
        super(message);
    }
}
