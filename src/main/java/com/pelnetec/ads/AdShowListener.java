/*
 * Callback for a show request: onReady gives an id with its RewardAdHolder, and onError gives a
 * code and a message.
 */
package com.pelnetec.ads;

public interface AdShowListener {
    void onReady(String id, RewardAdHolder holder);

    void onError(int code, String message);
}
