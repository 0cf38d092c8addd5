/*
 * Stand-in for the Duoyou device-id / risk SDK, which can't be had. checkRisk reports a pass
 * (code 200, riskCode 200) on the main thread. getDeviceId/getUniqueId give ids that stay the same
 * for the install: the device's ANDROID_ID when it has one, else a random id made once and kept in
 * the app's private preferences; the unique id is derived from it.
 */
package com.duoyou.dyid.sdk.openapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DyIdApi {
    private static final DyIdApi INSTANCE = new DyIdApi();
    private static final String PREFS = "dyid_stand_in";
    private static final String KEY_ID = "device_id";

    private volatile String deviceId;

    private DyIdApi() {
    }

    public static DyIdApi getApi() {
        return INSTANCE;
    }

    public void checkRisk(final OnRiskCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onRiskCallback(200, 200);
            }
        });
    }

    public String getDeviceId(Context context) {
        String id = deviceId;
        if (id == null) {
            synchronized (this) {
                if (deviceId == null) {
                    deviceId = makeDeviceId(context);
                }
                id = deviceId;
            }
        }
        return id;
    }

    public String getUniqueId(Context context) {
        String seed = "unique:" + getDeviceId(context);
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String makeDeviceId(Context context) {
        if (context == null) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // no settings provider: fall back to a kept random id
        }
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String kept = prefs.getString(KEY_ID, null);
        if (TextUtils.isEmpty(kept)) {
            kept = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, kept).apply();
        }
        return kept;
    }
}
