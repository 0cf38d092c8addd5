/*
 * Stand-in for the CM game box SDK, which can't be had. There is no game box here: its account
 * set-up does nothing.
 */
package com.cmcm.cmgame;

public final class CmGameSdk {
    private CmGameSdk() {
    }

    public static void initCmGameAccount() {
    }
}
