package com.pelnetec.ads;

public interface LoadResultCallback {
    void onLoaded(String adId, NativeAdListenerAdapter result);

    void onError(int code, String message);
}
