/*
 * Robolectric tests of WebViewActivity opened with a URL in its intent extra. They cover the load,
 * the progress bar driven by the chrome client, pull-to-refresh allowed only at the top of the
 * page, back through history, the close button, closing at once without a URL, and the WebView
 * settings of a release build. A custom shadow records the static remote-debugging switch, which
 * WebView offers no getter for.
 */
package com.mi.mobilead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mi.mobilead.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

// The in-app browser. Its url extra's key is a hidden string, which computes to "".
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    // Keeps what the activity asks of WebView's remote debugging.
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * Boxed, so null means the activity never called the switch; static because the WebView
         * method it records is static.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    /**
     * Puts the URL under the extra key the activity reads, then runs the activity up to resumed.
     */
    private static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * A downward drag at x 100 from fromY to toY: down, move and up, 50 ms apart.
     */
    private static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void opensTheUrlShowsProgressRefreshesGoesBackAndCloses() {
        WebViewActivity activity = open("https://example.com/page");
        assertEquals("https://example.com/page", shadowOf(activity.webView).getLastLoadedUrl());

        // The chrome client is called directly with 40 and then 100; at 100 the bar is hidden.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Scrolled down, a pull does not reload; back at the top, the same pull reloads once and
        // the spinner stops.
        activity.webView.scrollTo(0, 50);
        pull(activity.swipeRefreshLayout, 10, 600);
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        activity.webView.scrollTo(0, 0);
        pull(activity.swipeRefreshLayout, 10, 600);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        assertFalse(activity.swipeRefreshLayout.isRefreshing());

        // With history, back goes back inside the page instead of finishing.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAUrlItClosesAtOnce() {
        // An empty URL finishes the activity during setup.
        assertTrue(open("").isFinishing());
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void aReleaseBuildOpensNoDebuggingAndLoadsNoInsecureContent() {
        WebViewActivity activity = open("https://example.com/page");
        // The activity must turn debugging off explicitly; null here would mean it never called
        // the switch.
        assertEquals(Boolean.FALSE, DebuggingShadow.debugging);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
    }
}
