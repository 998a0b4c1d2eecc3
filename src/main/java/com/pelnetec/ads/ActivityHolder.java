package com.pelnetec.ads;

import android.app.Activity;

/** Holds the activity an ad was shown in until that activity pauses or ends. */
public final class ActivityHolder {
    public static ActivityHolder instance;
    public Activity activity;

    public final void clear() {
        this.activity = null;
    }
}
