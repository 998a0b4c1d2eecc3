package com.pelnetec.ads;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The game WebView's client: notes whether the page itself failed to load (AdsManager's receiver
 * reloads it when the network is back) and, once a page has loaded, tells it that the bridge is
 * there by calling its onJsBridgeReady() if it has one.
 */
public class BridgeWebViewClient extends WebViewClient {
    public static final String READY_SCRIPT = "typeof onJsBridgeReady === 'function' && onJsBridgeReady() !== false";

    public boolean loadFailed;
    public boolean bridgeReady;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadFailed = false;
        bridgeReady = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            loadFailed = true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.post(new JsRunnable(this, view, READY_SCRIPT));
    }
}
