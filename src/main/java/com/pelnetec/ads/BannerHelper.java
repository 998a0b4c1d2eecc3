package com.pelnetec.ads;

import android.view.View;

/** Visibility of a template banner's container once its ad shows. */
public final class BannerHelper {
    // A container whose ad is to be seen (shown at once, or for its reward) is made visible.
    public static void updateBannerVisibility(View view, boolean autoShow, boolean rewardable) {
        if (view != null && (autoShow || rewardable)) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
