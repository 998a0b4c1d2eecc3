package com.pelnetec.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.mi.StartActivity;
import com.mi.mobilead.activity.PortraitSplashActivity;
import com.mi.mobilead.activity.SplashHorActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the app's activities once registered with the Application: whether one of them is in
 * the foreground, and a weak reference to each live one. When the app goes to the background it
 * sends the batched reports; when it comes back, the splash for the screen's orientation shows
 * (behind the online-time gate).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile ActivityTracker instance;

    public boolean foreground;
    public boolean started;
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
        if (this.startedCount++ == 0 && this.started && StartActivity.canOnline()) {
            boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            Intent splash = new Intent(activity, landscape ? SplashHorActivity.class : PortraitSplashActivity.class);
            // the splash's type, under the extra its onCreate reads
            splash.putExtra(AdHelper.xorDecode(new byte[]{}, new byte[]{}), AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            activity.startActivity(splash);
        }
        this.started = true;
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
        if (!this.foreground) {
            Context context = activity.getApplicationContext();
            AdReporter reporter = AdReporter.getInstance();
            reporter.reportExecutor.execute(new ActionRunnable(reporter, context));
            AdManagerCore core = AdManagerCore.getInstance();
            core.reportExecutor.execute(new ActionRunnable(core, context));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.weakActivities.remove(activity.toString());
    }
}
