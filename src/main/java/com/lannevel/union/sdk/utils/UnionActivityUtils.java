/*
 * Tracks the activity in front once this object is registered for activity lifecycle callbacks.
 * Each resume replaces the held activity. A destroy clears it only when the destroyed activity is
 * the one held, so destroying a background activity leaves the front one in place.
 * getCurrentActivity returns null when nothing is held or the activity has been garbage collected.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前 Activity：最近一个 resume 且尚未销毁的 Activity
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    /**
     * A weak reference, so this tracker alone does not keep a finished activity in memory.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    private UnionActivityUtils() {
    }

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares identity, so only the activity that resumed last can clear the reference.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
