package com.mi.mobilead.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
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
        int i = Build.VERSION.SDK_INT;
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String stringExtra = getIntent().getStringExtra(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
        this.url = stringExtra;
        if (TextUtils.isEmpty(stringExtra)) {
            super.finish();
            overridePendingTransition(0, 0);
            return;
        }
        getWindow().addFlags(128);
        getWindow().addFlags(1024);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (i >= 28) {
            attributes.layoutInDisplayCutoutMode = 1;
        }
        getWindow().setAttributes(attributes);
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility() | 0 | 1024 | 6;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        findViewById(R.id.btn_close).setOnClickListener(new ClickActionListener(this));
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebView webView = (WebView) findViewById(R.id.game_webview);
        this.webView = webView;
        webView.setBackgroundColor(0);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        this.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new WebRefreshListener(this, 1));
        this.swipeRefreshLayout.setOnChildScrollUpCallback(new WebRefreshListener(this, 0));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setCacheMode(-1);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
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
        this.webView.loadUrl(this.url);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            // Immersive sticky full screen with hidden system bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        try {
            ViewGroup webView = this.webView;
            if (webView != null) {
                webView.removeAllViews();
                this.webView.destroy();
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }
}
