package com.game.privacy;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnetec.ads.DrawableRes;
import com.pelnetec.ads.ResourceIds;

/** The privacy button floating over the game, and the privacy screen it opens. */
public class PrivacyManager {
    private static PrivacyManager instance;

    public static synchronized PrivacyManager getInstance() {
        if (instance == null) {
            instance = new PrivacyManager();
        }
        return instance;
    }

    /** A small privacy button at the top left of the activity's screen; a tap opens the privacy screen. */
    public void showFloatPrivacy(final Activity activity) {
        ImageView button = new ImageView(activity);
        button.setImageResource(DrawableRes.privacyicon);
        button.setContentDescription(activity.getString(ResourceIds.ppp_opt_privacy));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrivacyActivity(activity);
            }
        });
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        activity.addContentView(button, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    public void gotoPrivacyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }
}
