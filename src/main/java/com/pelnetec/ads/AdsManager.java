package com.pelnetec.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.minigame.js.JsBridge;

/**
 * Holds the game's activity and its WebView: init builds the WebView with the JS bridge, loads the
 * game page and registers the receiver that reloads a page that failed once the network is back.
 */
public final class AdsManager {
    @SuppressLint("StaticFieldLeak")
    public static Activity activity;
    private static AdsManager instance;

    public WebView webView;
    public BridgeWebViewClient client;
    public BroadcastReceiver receiver;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void init(Activity activity, String url) {
        AdsManager.activity = activity;
        AdsManager manager = getInstance();
        WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new JsBridge(webView, new JsMethodRegistry(activity,
                "showRewardAd", "showInterstitial", "vibrate", "exit")), JsBridge.NAME);
        manager.client = new BridgeWebViewClient();
        webView.setWebViewClient(manager.client);
        webView.setWebChromeClient(new JsWebChromeClient());
        activity.setContentView(webView);
        manager.webView = webView;
        webView.loadUrl(url);
        manager.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected() && manager.client.loadFailed) {
                    manager.webView.reload();
                }
            }
        };
        activity.registerReceiver(manager.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs an action of the game's activity (the back key's) on its main thread. */
    public void handleAction(Runnable action) {
        activity.runOnUiThread(action);
    }

    /** Keeps the game full screen (immersive sticky, system bars hidden) whenever it has focus. */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
