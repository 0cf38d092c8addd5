// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle that follows an Activity: the activity's own one when it has one, otherwise one
 * kept from the application's activity callbacks. Make it on the main thread.
 */
public final class ActivityLifecycle implements LifecycleOwner, Application.ActivityLifecycleCallbacks {

    private final Activity mActivity;
    private final LifecycleRegistry mRegistry;

    public ActivityLifecycle(Activity activity) {
        mActivity = activity;
        if (activity instanceof LifecycleOwner) {
            mRegistry = null;
            return;
        }
        mRegistry = new LifecycleRegistry(this);
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        if (destroyed) {
            mRegistry.setCurrentState(Lifecycle.State.CREATED);
            mRegistry.setCurrentState(Lifecycle.State.DESTROYED);
            return;
        }
        mRegistry.setCurrentState(Lifecycle.State.STARTED);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        if (mRegistry == null) {
            return ((LifecycleOwner) mActivity).getLifecycle();
        }
        return mRegistry;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        if (activity == mActivity) {
            mRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activity == mActivity) {
            mRegistry.setCurrentState(Lifecycle.State.STARTED);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity == mActivity) {
            mRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (activity == mActivity) {
            mRegistry.setCurrentState(Lifecycle.State.STARTED);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (activity == mActivity) {
            mRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity != mActivity) {
            return;
        }
        mRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
}
