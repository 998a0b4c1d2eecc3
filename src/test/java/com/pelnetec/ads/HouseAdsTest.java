package com.pelnetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.widget.AdCardView;
import com.ads.widget.AdOverlayView;
import com.ads.widget.DownloadBannerView;
import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.mi.mobilead.activity.WebViewActivity;
import com.pelnetec.ist.SplashAdController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The house ads of SplashAdController. The code hides its JSON keys (all ""), its colours and
 * its digest name, so: a config that turns the house ad on holds a number under "" and cannot
 * hold the card's JSON too; each view's bind throws on Color.parseColor of a hidden colour, which
 * the controller reports (event 3) and answers failed (3); the digest of the show counter fails,
 * so no show count is ever spent. The tests assert what the code computes.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    private static final String AD = "{\"\":\"ad\"}";
    private static final String FAILED_REPORT = "{\"\":3}";
    private final List<Integer> results = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            results.add(code);
        }
    };
    private Activity activity;
    private SplashAdController controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = SplashAdController.getInstance();
        Gs.UPLOADS.clear();
        AdRuntime.runtime.reportAll = true; // failures (event 3) are sent too
    }

    @After
    public void tearDown() {
        AdRuntime.runtime.reportAll = false;
        BannerWindow.dismissCurrent();
        SplashAdController.instance = null;
        if (ImageLoader.instance != null) {
            ImageLoader.instance.loader.destroy();
            ImageLoader.instance = null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerCardFailsOnItsHiddenColourAndDrawsItsIconAndTextsUpToIt() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        controller.showAd(activity, AD, "tag", parent, callback);
        idle();
        assertEquals(0, parent.getChildCount());
        assertEquals(Collections.singletonList(FAILED_REPORT), Gs.UPLOADS);
        assertEquals(Arrays.asList(3), results);
        results.clear();

        // what the card's fields give the layout: the icon through ImageLoader, title, subtitle
        File png = new File(activity.getCacheDir(), "icon.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DownloadBannerView banner = new DownloadBannerView(activity);
        banner.listener = new AdInteractionCallback(controller, activity, "pkg", "id", "tag", callback);
        banner.iconUrl = Uri.fromFile(png).toString();
        banner.title = "Title";
        banner.description = "Description";
        banner.subtitle = "Subtitle";
        try {
            banner.buildLayout(activity);
        } catch (RuntimeException stopped) {
            // the download button's colours are hidden: the layout stops there
        }
        ViewGroup card = (ViewGroup) banner.getChildAt(0);
        ImageView icon = (ImageView) card.getChildAt(0);
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Title", ((TextView) ((ViewGroup) card.getChildAt(1)).getChildAt(0)).getText().toString());

        banner.setBackgroundColor(Color.WHITE);
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        banner.layout(0, 0, banner.getMeasuredWidth(), banner.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888);
        banner.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(icon.getLeft() + 10, icon.getTop() + 10));
        assertTrue(results.isEmpty());
    }

    @Test
    public void floatingCardFailsOnItsHiddenColourAndAnEmptyCardIsFailedThenClicked() {
        controller.loadAd(activity, callback, AD, "tag");
        idle();
        assertNull(BannerWindow.current);
        assertEquals(Arrays.asList(3), results);
        assertEquals(Collections.singletonList(FAILED_REPORT), Gs.UPLOADS);

        Gs.UPLOADS.clear();
        // no content: the card answers failed; its mode "" equals the hidden show mode, so the
        // card is clicked at once in place of shown in its 60 s window
        controller.loadAd(activity, callback, "{}", "tag");
        idle();
        assertEquals(Arrays.asList(3, 3, 4), results);
        assertEquals(Arrays.asList(FAILED_REPORT, "{\"\":4}"), Gs.UPLOADS);
        assertNull(shadowOf(activity).getNextStartedActivity()); // it has no url to open
        assertNull(BannerWindow.current);
    }

    @Test
    public void overlayCardFailsOnItsHiddenColourAndAnEmptyOneIsReplacedUnansweredOrClosedAtFiveMinutes() {
        controller.loadFloatingAd(activity, AD, callback, "tag");
        idle();
        assertNull(BannerWindow.current);
        assertEquals(Arrays.asList(3), results);

        // no content: answered failed, and bind returns before it adds its close cross
        controller.loadFloatingAd(activity, "{}", callback, "tag");
        idle();
        assertEquals(Arrays.asList(3, 3), results);
        BannerWindow first = BannerWindow.current;
        AdOverlayView overlay = (AdOverlayView) controller.callback;
        assertSame(overlay, first.getContentView());

        // the next overlay replaces it: its window closes unanswered
        controller.loadFloatingAd(activity, "{}", callback, "tag");
        BannerWindow window = BannerWindow.current;
        assertFalse(first.isShowing());
        assertNull(overlay.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299000L));
        assertTrue(window.isShowing());
        assertEquals(Arrays.asList(3, 3, 3), results);

        // left alone, the window closes itself at 300 s and answers closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000L));
        assertFalse(window.isShowing());
        assertNull(BannerWindow.current);
        assertEquals(Arrays.asList(3, 3, 3, 2), results);
    }

    @Test
    public void aClickedHouseAdOpensItsPageInTheAppBrowserAndIsStillReported() {
        // bind fails on the hidden colours: each view's url and listener are set as bind sets them
        DownloadBannerView banner = new DownloadBannerView(activity);
        banner.listener = new AdInteractionCallback(controller, activity, "pkg", "id", "tag", callback);
        banner.clickUrl = "https://example.com/banner";
        AdCardView card = new AdCardView(activity);
        card.adData = new AdCardClickListener(controller, activity, "pkg", "id", "tag", callback);
        card.clickUrl = "https://example.com/card"; // no landing url: the click url comes next
        card.downloadUrl = "https://example.com/download";
        AdOverlayView overlay = new AdOverlayView(activity);
        overlay.adInfo = new SplashAdController(controller, activity, "pkg", "id", "tag", callback);
        overlay.linkUrl = "https://example.com/overlay";
        banner.mainHandler.post(new AdRunnable(banner));
        card.mainHandler.post(new AdRunnable(card));
        overlay.mainHandler.post(new AdRunnable(overlay));
        idle();
        // the latest started comes first
        for (String url : Arrays.asList("https://example.com/overlay", "https://example.com/card", "https://example.com/banner")) {
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(url, opened.getStringExtra(""));
        }
        assertEquals(Arrays.asList(4, 4, 4), results);
    }

    @Test
    public void installedAppIsSkippedAndTheShowCountIsNeverSpent() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        FrameLayout parent = new FrameLayout(activity);
        // the package is read under "": the whole card is that package
        controller.showAd(activity, "{\"\":\"com.example.installed\"}", "tag", parent, callback);
        idle();
        assertEquals(Arrays.asList(3), results);
        assertEquals(0, parent.getChildCount());

        // a max show count of 1 ("1" under ""): the counter's digest name is hidden, so no show is
        // counted and the second show is tried again (and fails on its colour) in place of skipped
        Gs.UPLOADS.clear();
        controller.loadAd(activity, callback, "{\"\":\"1\"}", "tag");
        controller.loadAd(activity, callback, "{\"\":\"1\"}", "tag");
        idle();
        assertEquals(Arrays.asList(3, 3, 3), results);
        assertEquals(Arrays.asList(FAILED_REPORT, FAILED_REPORT), Gs.UPLOADS);
        assertTrue(((Map) controller.state).isEmpty());
    }

    @Test
    public void adWebViewAnswersShownAndATappedLinkIsTheClick() {
        // the banner's page: its layout needs no hidden colour
        DownloadBannerView banner = new DownloadBannerView(activity);
        banner.listener = new AdInteractionCallback(controller, activity, "pkg", "id", "tag", callback);
        banner.htmlContent = "<p>ad</p>";
        banner.buildLayout(activity);
        idle();
        assertEquals(Arrays.asList(1), results);
        WebView page = (WebView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals("<p>ad</p>", shadowOf(page).getLastLoadedUrl());
        // the page may not read local files or load insecure content
        assertFalse(page.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

        AdWebViewClient client = (AdWebViewClient) shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, request(false)));
        assertTrue(client.shouldOverrideUrlLoading(page, request(true)));
        idle();
        assertEquals(Arrays.asList(1, 4), results);
        assertEquals(Arrays.asList("{\"\":1}", "{\"\":4}"), Gs.UPLOADS);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/ad"), opened.getData());
    }

    private static WebResourceRequest request(boolean gesture) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/ad"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return gesture; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
