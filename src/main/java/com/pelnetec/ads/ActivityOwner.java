package com.pelnetec.ads;

import android.app.Activity;

/** Holds an activity until it ends. */
public final class ActivityOwner {
    public Activity activity;

    public final void reset() {
        this.activity = null;
    }
}
