/*
 * Mirrors WebView load progress in the activity's progress bar, hiding the bar at 100 and
 * otherwise showing it with the current value.
 */
package com.pelnetec.ads;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mi.mobilead.activity.WebViewActivity;

public final class WebProgressClient extends WebChromeClient {

    public final WebViewActivity activity;

    public WebProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Only exactly 100 hides the bar. Any other value, including one that arrives after 100,
        // shows it again.
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
        }
    }
}
