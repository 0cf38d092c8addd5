/*
 * Stand-in for the Duoyou OAID helper SDK, which can't be had: the result of an OAID lookup.
 */
package com.duoyou.oaid.api;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
