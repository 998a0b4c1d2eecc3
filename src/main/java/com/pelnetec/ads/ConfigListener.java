/*
 * Receives either a fetched config string with its load listener, or an error code and message.
 */
package com.pelnetec.ads;

public interface ConfigListener {
    void onSuccess(String config, NativeAdLoadListener listener);

    void onError(int errorCode, String message);
}
