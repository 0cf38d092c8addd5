package com.rensarix.duoyou.subject.other_utils.init_sdk.sdk;

import android.app.Application;

import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Starts the X5 web core. Until it is ready (or when it can't load) the X5 WebView runs on the
 * system WebView.
 */
public class X5Utils {

    public static void init(Application application) {
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                MyUtils.log("X5", "x5 core loaded: " + isX5);
            }
        });
    }
}
