package com.pelnetec.ads;

import android.app.Activity;

/**
 * A Xiaomi template ad being shown with an AdListenerAdapter (kind 4) as its interaction
 * listener: the ids it reports under and the once-only flags of its events.
 */
public final class TemplateAdHolder {
    public AdContextHolder adManager;
    public AdCallback2 callback;
    public Activity activity;
    public String adId = "";
    public String adTitle = "";
    public String placementId = "";
    public String adType = "";
    public boolean isVideo;
    public boolean showed;
    public boolean reported;
    public boolean longShown;
    public boolean rewardSent;

    /** Takes the shown templates down; a closed ad also clears the manager's holder. */
    public final void release(boolean closed) {
        this.adManager.destroyTemplates();
        if (closed) {
            this.adManager.clearHolder();
        }
    }
}
