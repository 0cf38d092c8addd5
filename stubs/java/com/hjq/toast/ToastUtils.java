// Stand-in for the Toaster (ToastUtils) library (not served by Maven Central): only the members the app calls.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;
import com.hjq.toast.config.IToastStyle;

/**
 * Shows android Toasts from any thread, in the look of the style given to init. One toast at a
 * time: a new one replaces the one showing. Long texts stay longer.
 */
public final class ToastUtils {

    private static final int LONG_TEXT = 20;

    private static Application sApplication;
    private static IToastStyle<?> sStyle;
    private static IToastInterceptor sInterceptor;
    private static boolean sDebugMode;
    private static Toast sToast;
    private static Handler sHandler;

    private ToastUtils() {
    }

    public static void init(Application application, IToastStyle<?> style) {
        sApplication = application;
        sStyle = style;
        sHandler = new Handler(Looper.getMainLooper());
        sToast = null;
    }

    /** In debug mode a toast asked for before init throws instead of being dropped. */
    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        checkInit();
        if (sApplication == null) {
            return;
        }
        CharSequence text;
        try {
            text = sApplication.getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            // This stub drops a missing string resource, or rethrows it in debug mode, unlike the
            // library, which shows the id itself as the text.
            if (sDebugMode) {
                throw e;
            }
            return;
        }
        show(text);
    }

    public static void show(CharSequence text) {
        checkInit();
        if (sApplication == null || TextUtils.isEmpty(text)) {
            return;
        }
        IToastInterceptor interceptor = sInterceptor;
        if (interceptor != null && interceptor.intercept(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            sHandler.post(() -> showNow(text));
        }
    }

    private static void checkInit() {
        // Outside debug mode this stub silently drops a toast asked for before init, unlike the
        // ToastUtils library, which throws IllegalStateException whenever it has not been
        // initialised.
        if (sApplication == null && sDebugMode) {
            throw new IllegalStateException("ToastUtils has not been initialised: call ToastUtils.init first");
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        int duration = text.length() > LONG_TEXT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(sApplication, text, duration);
        IToastStyle<?> style = sStyle;
        if (style != null) {
            View view = style.createView(sApplication);
            TextView message = view instanceof TextView ? (TextView) view
                    : view == null ? null : (TextView) view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
                toast.setView(view);
            }
            toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        }
        sToast = toast;
        toast.show();
    }
}
