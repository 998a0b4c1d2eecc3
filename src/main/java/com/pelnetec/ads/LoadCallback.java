package com.pelnetec.ads;

/** Receives a preloaded GDT splash listener with its placement id, or an error. */
public interface LoadCallback {
    void onLoaded(String placementId, AdListenerAdapter splashListener);

    void onError(int code, String message);
}
