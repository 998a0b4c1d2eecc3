package com.pelnetec.ads;

import android.webkit.WebView;

import com.game.BallBlast.GameActivity;

/** The game's back key: back through the game page's history, or else the game's exit. */
public final class BackKeyRunnable implements Runnable {
    public final GameActivity activity;

    public BackKeyRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WebView webView = AdsManager.getInstance().webView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.exit();
        }
    }
}
