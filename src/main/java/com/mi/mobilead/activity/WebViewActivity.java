/*
 * Shows a full-screen WebView for a URL from the launch intent, with a progress bar, a close
 * button and pull-to-refresh. onCreate reads the URL before looking up any view and closes at once
 * if it is missing, which is why onBackPressed and onDestroy check webView for null. Otherwise it
 * sets up the window, binds helper listeners and clients to this activity, applies the WebSettings
 * and loads the page.
 */
package com.mi.mobilead.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mi.mobilead.R;
import com.pelnetec.ads.ActivityWebViewClient;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.ClickActionListener;
import com.pelnetec.ads.WebProgressClient;
import com.pelnetec.ads.WebRefreshListener;

public class WebViewActivity extends Activity {
    public SwipeRefreshLayout swipeRefreshLayout;
    public String url;
    public ProgressBar progressBar;
    public WebView webView;

    @Override // android.app.Activity
    public final void onBackPressed() {
        // With no WebView or no page history left, back falls through to the default close;
        // otherwise it steps back one page.
        WebView webView = this.webView;
        if (webView == null || !webView.canGoBack()) {
            super.onBackPressed();
        } else {
            this.webView.goBack();
        }
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        // Remote debugging of page contents is on only when the app's FLAG_DEBUGGABLE bit is set,
        // as in a debug build.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        this.url = getIntent().getStringExtra(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so both
        // cases close without animation.
        if (TextUtils.isEmpty(this.url)) {
            super.finish();
            overridePendingTransition(0, 0);
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The cutout field exists only from API 28, so older devices skip it; short-edges mode
        // lets content extend into a notch on the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attributes);
        // The three flags are ORed onto the current value so bits already set are kept;
        // onWindowFocusChanged later replaces the whole value when focus returns.
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        findViewById(R.id.btn_close).setOnClickListener(new ClickActionListener(this));
        this.progressBar = findViewById(R.id.progressBar);
        this.webView = findViewById(R.id.game_webview);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.swipeRefreshLayout = findViewById(R.id.swipe_fresh);
        // One WebRefreshListener class fills two roles chosen by its int argument: 1 for the
        // refresh action, 0 for the child scroll-up check that decides when a pull may start a
        // refresh.
        this.swipeRefreshLayout.setOnRefreshListener(new WebRefreshListener(this, 1));
        this.swipeRefreshLayout.setOnChildScrollUpCallback(new WebRefreshListener(this, 0));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access stays on, while the two FromFileURLs settings keep file-scheme pages from
        // reaching other file or cross-origin content.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(false);
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath() + AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        this.webView.setWebChromeClient(new WebProgressClient(this));
        this.webView.setWebViewClient(new ActivityWebViewClient(this));
        // Loading comes last so both clients are in place before the first page callbacks arrive.
        this.webView.loadUrl(this.url);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive sticky full screen with hidden system bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // removeAllViews runs before destroy, and any exception is ignored so super.onDestroy is
        // still reached.
        try {
            WebView webView = this.webView;
            if (webView != null) {
                webView.removeAllViews();
                this.webView.destroy();
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }
}
