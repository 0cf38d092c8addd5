package com.rensarix.duoyou.game.helper.otherSdk;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.other.AppConfig;

/**
 * Holds the Pangle ad SDK: set up once at app start, then hands out its manager, from which the
 * ad helpers make their loaders.
 */
public final class TTAdManagerHolder {

    /** The app's id on the ad platform. */
    private static final String APP_ID = "YOUR_PANGLE_APP_ID";

    private static boolean sInit;

    private TTAdManagerHolder() {
    }

    /** Sets the SDK up; later calls do nothing. */
    public static synchronized void init(Application application) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(application, buildConfig(application));
        sInit = true;
    }

    /** The SDK's manager. */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .debug(AppConfig.isDebug())
                .build();
    }
}
