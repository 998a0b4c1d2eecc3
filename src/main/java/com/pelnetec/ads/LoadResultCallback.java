/*
 * Callback reporting either a loaded result with its ad id, or an error code and message.
 */
package com.pelnetec.ads;

public interface LoadResultCallback {
    void onLoaded(String adId, LoadedResult result);

    void onError(int code, String message);
}
