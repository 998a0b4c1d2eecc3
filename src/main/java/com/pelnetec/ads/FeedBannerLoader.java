package com.pelnetec.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

/**
 * The loader of a type-1 (banner) feed ad whose close button is ClickActionListener's action 8:
 * closing destroys the type-1 banner ads, clears their state, reports the close and answers the
 * AdCallback with 2. Nothing builds one.
 */
public final class FeedBannerLoader {
    public AdContextHolder adManager;
    public Activity activity;
    public String positionId;
    public String title;
    public String adId;
    public String source;
    public AdCallback callback;
}
