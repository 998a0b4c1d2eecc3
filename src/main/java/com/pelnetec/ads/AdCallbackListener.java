/*
 * Contract for load results: onLoaded receives a placement id and a forwarder, and onError
 * receives a code and a message.
 */
package com.pelnetec.ads;

public interface AdCallbackListener {
    public void onLoaded(String pid, InterstitialAdForwarder interstitialAdForwarder);
    public void onError(int code, String message);
}
