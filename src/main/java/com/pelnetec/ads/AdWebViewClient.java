package com.pelnetec.ads;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ads.widget.AdCardView;

/**
 * WebViewClient of a house ad's page: a link the user taps is the ad's click; it is reported
 * through the listener and opened outside. Loads the page starts by itself stay in place.
 */
public final class AdWebViewClient extends WebViewClient {
    public final WebView webView;
    public final AdClickListener listener;

    public AdWebViewClient(WebView webView, AdClickListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    /** The ad card's page: its clicks are the card's. */
    public AdWebViewClient(AdCardView card, WebView webView) {
        this(webView, card.adData);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!request.hasGesture()) {
            return false;
        }
        if (listener != null) {
            listener.onAdClick();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Throwable ignored) {
        }
        return true;
    }
}
