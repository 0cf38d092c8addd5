// Stand-in for the Toaster (ToastUtils) library (not served by Maven Central): only the members the app calls.
package com.hjq.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * The look of the toasts: the view shown (a TextView, or a view holding one with the id
 * android.R.id.message) and where it is shown.
 */
public interface IToastStyle<V extends View> {

    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }
}
