// Stand-in for the app template's Umeng sign-in module (not published): only the members the app calls.
// No Umeng or WeChat SDK is reached: a sign-in completes at once with a stand-in identity (one per
// install, kept in the preferences file "umeng_standin"), so the app's own login code goes on to
// its server call.
package com.hjq.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** Sign-in entry point. */
public final class UmengClient {

    private static final String PREFERENCES = "umeng_standin";
    private static final String KEY_ID = "id";

    private UmengClient() {
    }

    /** Nothing to set up for the stand-in. */
    public static void init(Application application, boolean logEnable) {
    }

    /**
     * Signs in on the platform: the listener gets onStart, then onSucceed with the stand-in
     * identity on the main thread, unless the activity is finishing by then.
     */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        if (listener == null) {
            return;
        }
        UmengLogin.LoginData data = standInIdentity(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            listener.onStart(platform);
            listener.onSucceed(platform, data);
        });
    }

    /**
     * Hands an activity result to the sign-in; the stand-in opens no sign-in screen, so there is
     * nothing to take from it.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static UmengLogin.LoginData standInIdentity(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return new UmengLogin.LoginData("standin_openid_" + id, "standin_unionid_" + id,
                "微信用户" + id.substring(0, 4), "男", "");
    }
}
