/*
 * Sets the client's bridgeReady from the page's reply. Only the exact string "true" counts, and
 * null or anything else clears the flag.
 */
package com.pelnetec.ads;

import android.webkit.ValueCallback;

/** Takes the page's answer to BridgeWebViewClient's ready call. */
public final class CallbackResultHandler implements ValueCallback<String> {
    public final BridgeWebViewClient client;

    public CallbackResultHandler(BridgeWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onReceiveValue(String value) {
        client.bridgeReady = "true".equals(value);
    }
}
