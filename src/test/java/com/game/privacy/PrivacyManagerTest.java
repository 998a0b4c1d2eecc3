/*
 * Robolectric test of PrivacyManager's floating privacy button on a plain Activity and of the
 * PrivacyActivity it opens. It takes the content view's last child as the button, checks its
 * content description, clicks it, and builds PrivacyActivity from the intent the click started. On
 * that screen it compares the text view with the string resource and checks that the back button
 * finishes the activity.
 */
package com.game.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnetec.ads.ResourceIds;
import com.pelnetec.ads.ResourceIds2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The privacy button floats over the activity's screen; a tap opens the privacy screen,
// which shows the privacy text under the numbers ResourceIds/ResourceIds2 name and closes by its back button.
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {
    @Test
    public void floatOpensThePrivacyScreenWhichClosesByBack() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = game.findViewById(android.R.id.content);
        PrivacyManager.getInstance().showFloatPrivacy(game);
        // showFloatPrivacy appends the button, so it is the content view's last child.
        View button = content.getChildAt(content.getChildCount() - 1);
        assertEquals(game.getString(ResourceIds.ppp_opt_privacy), button.getContentDescription());

        button.performClick();
        // The click only records the activity start; the screen itself is built from that intent
        // below.
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<PrivacyActivity> screen = Robolectric.buildActivity(PrivacyActivity.class, opened).setup();
        TextView text = screen.get().findViewById(ResourceIds2.tv_privacy_tips_text);
        assertEquals(game.getString(ResourceIds.ppp_privacy_tips_text), text.getText().toString());
        // The back button is found by its id in the privacy layout, and tapping it must finish the
        // screen.
        screen.get().findViewById(ResourceIds2.btn_back).performClick();
        assertTrue(screen.get().isFinishing());
    }
}
