// Stand-in for the Xiaomi mediation SDK's feed (native) ad: its texts are its placement id, it has
// no pictures or video (no network); registerView reports it shown and a click on a registered view
// reports clicked.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMBaseAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MMFeedAd extends MMBaseAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);
    }

    /** Told about the ad's video; the stand-in's ads have none. */
    public interface FeedAdVideoListener {
    }

    private final List<MMAdImage> images = new ArrayList<>();

    public MMFeedAd(Context context, String placementId, MMAdConfig config) {
        super(context, placementId, config);
    }

    public String getTitle() { return placementId; }
    public String getDescription() { return placementId; }
    public String getBrand() { return placementId; }
    public String getCTAText() { return placementId; }
    public List<MMAdImage> getImageList() { return images; }
    public MMAdImage getIcon() { return null; }
    /** Layout of the ad's creative (5 is a video); the stand-in's ads are plain. */
    public int getPatternType() { return 0; }
    /** What a click does (open a page, download...); the stand-in's ads do nothing. */
    public int getInteractionType() { return 0; }

    public View getVideoView(Context ctx) {
        return new View(ctx);
    }

    public void registerView(Context ctx, ViewGroup adView, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams logoParams,
            FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        View.OnClickListener click = v -> listener.onAdClicked(this);
        for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
            if (views != null) {
                for (View v : views) {
                    if (v != null) v.setOnClickListener(click);
                }
            }
        }
        MAIN.post(() -> listener.onAdShown(this));
    }
}
