// Stand-in for the Toaster (ToastUtils) library (not served by Maven Central): only the members the app calls.
package com.hjq.toast.config;

/** Sees every toast before it is shown. */
public interface IToastInterceptor {

    /** Returns true to keep the toast from being shown. */
    boolean intercept(CharSequence text);
}
