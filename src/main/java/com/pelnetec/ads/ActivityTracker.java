package com.pelnetec.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the app's activities once registered with the Application: whether one of them is in
 * the foreground, and a weak reference to each live one.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile ActivityTracker instance;

    public boolean foreground;
    public int startedCount;
    public final ConcurrentHashMap weakActivities = new ConcurrentHashMap();

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.weakActivities.put(activity.toString(), new WeakReference(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount++;
        this.foreground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.foreground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.startedCount > 0) {
            this.startedCount--;
        }
        this.foreground = this.startedCount > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.weakActivities.remove(activity.toString());
    }
}
