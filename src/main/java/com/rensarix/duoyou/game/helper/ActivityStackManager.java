/*
 * Tracks the application's live activities through lifecycle callbacks that init() registers.
 * Creation and each resume move an activity to the end of mActivities, and destruction removes it,
 * so the last entry is the activity most recently created or resumed. getTopActivity reads that
 * end, and finishAllActivities finishes everything except the classes it is told to keep. There is
 * one instance per process.
 */
package com.rensarix.duoyou.game.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : Activity 栈管理
 *
 * Keeps the live activities in the order they came to the front: the last one is the top.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ActivityStackManager sInstance;

    /**
     * The list holds strong references; an activity leaves it only on onActivityDestroyed, in
     * finishAllActivities, or when init() is given a new application.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private Application mApplication;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts watching the activities of this application. Calling it again with the same
     * application does nothing; with a new one the old list is dropped.
     */
    public void init(Application application) {
        if (application == null || application == mApplication) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        // Activities of the old application no longer report to this manager, so their entries
        // would go stale.
        mActivities.clear();
        mApplication = application;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取栈顶的 Activity，没有时返回 null
     */
    public Activity getTopActivity() {
        if (mActivities.isEmpty()) {
            return null;
        }
        // For example, with A and B both created the list is [A, B] and B is the top; once B is
        // destroyed and A resumes, the list is [A].
        return mActivities.get(mActivities.size() - 1);
    }

    /**
     * 销毁所有的 Activity
     */
    public void finishAllActivities() {
        finishAllActivities(new Class[0]);
    }

    /**
     * 销毁所有的 Activity，除了这些 Class 的 Activity
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        // Matching uses the exact class, so a subclass of a kept class is still finished.
        List<Class<? extends Activity>> keepList = Arrays.asList(keep);
        // The loop runs over a copy because it removes from mActivities; removing during direct
        // iteration would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (keepList.contains(activity.getClass())) {
                continue;
            }
            activity.finish();
            // The activity is removed at once, so getTopActivity stops returning it before its
            // onDestroy arrives.
            mActivities.remove(activity);
        }
    }

    private void moveToTop(Activity activity) {
        // Removing before adding keeps each activity in the list only once.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }
}
