package com.pelnetec.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    public final Object owner;
    public final int type;

    public ActivityLifecycleAdapter(ActivityHolder holder, AdLoadListener listener) {
        this.owner = holder;
        this.type = 1;
    }

    public ActivityLifecycleAdapter(ActivityHolder holder) {
        this.owner = holder;
        this.type = 0;
    }

    public ActivityLifecycleAdapter(ActivityOwner owner) {
        this.owner = owner;
        this.type = 2;
    }

    public ActivityLifecycleAdapter(ActivityOwner owner, AdLoadListener listener) {
        this.owner = owner;
        this.type = 3;
    }

    public ActivityLifecycleAdapter(ActivityOwner owner, AdPlaceholder placeholder) {
        this.owner = owner;
        this.type = 4;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        switch (type) {
            case 0:
                if (activity != null && activity.equals(((ActivityHolder) owner).activity)) {
                    ((ActivityHolder) owner).activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
                break;
            case 1:
                if (activity != null && activity.equals(((ActivityHolder) owner).activity)) {
                    ((ActivityHolder) owner).clear();
                }
                break;
            case 2:
                if (activity != null && activity.equals(((ActivityOwner) owner).activity)) {
                    ((ActivityOwner) owner).reset();
                }
                break;
            case 3:
                if (activity != null && activity.equals(((ActivityOwner) owner).activity)) {
                    ((ActivityOwner) owner).reset();
                }
                break;
            default:
                if (activity != null && activity.equals(((ActivityOwner) owner).activity)) {
                    ((ActivityOwner) owner).reset();
                }
                break;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (type == 0 && activity != null && activity.equals(((ActivityHolder) owner).activity)) {
            ((ActivityHolder) owner).clear();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
