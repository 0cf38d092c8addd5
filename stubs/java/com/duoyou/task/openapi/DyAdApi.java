/*
 * Stand-in for the Duoyou task (ad wall) SDK, which can't be had. Its own pages are not rebuilt:
 * jumpAdDetail opens nothing; it keeps what it is handed (user id, advert/task id, extras) and the
 * OAID, which a test or a run can read back with the getters (each jump is also logged under the
 * tag "DyAdApi").
 */
package com.duoyou.task.openapi;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DyAdApi {
    private static final String TAG = "DyAdApi";
    private static final DyAdApi INSTANCE = new DyAdApi();

    private String oaid;
    private String lastUserId;
    private String lastAdvertId;
    private Map<String, Object> lastExtras = Collections.emptyMap();
    private int jumpCount;

    private DyAdApi() {
    }

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public synchronized void setOAID(String oaid) {
        this.oaid = oaid;
    }

    public void jumpAdDetail(Context context, String userId, String advertId) {
        jumpAdDetail(context, userId, advertId, null);
    }

    public synchronized void jumpAdDetail(Context context, String userId, String advertId, Map<String, ?> extras) {
        lastUserId = userId;
        lastAdvertId = advertId;
        lastExtras = extras == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(extras));
        jumpCount++;
        Log.i(TAG, "jumpAdDetail userId=" + userId + " advertId=" + advertId + " extras=" + lastExtras);
    }

    /** The OAID last handed to setOAID, or null. */
    public synchronized String getOAID() {
        return oaid;
    }

    /** User id of the last jumpAdDetail, or null. */
    public synchronized String getLastUserId() {
        return lastUserId;
    }

    /** Advert/task id of the last jumpAdDetail, or null. */
    public synchronized String getLastAdvertId() {
        return lastAdvertId;
    }

    /** Extras of the last jumpAdDetail (a copy; empty when none were passed). */
    public synchronized Map<String, Object> getLastExtras() {
        return lastExtras;
    }

    /** How many jumpAdDetail calls were made since start (or since reset). */
    public synchronized int getJumpCount() {
        return jumpCount;
    }

    /** Forgets everything kept, e.g. between tests. */
    public synchronized void reset() {
        oaid = null;
        lastUserId = null;
        lastAdvertId = null;
        lastExtras = Collections.emptyMap();
        jumpCount = 0;
    }
}
