/*
 * Callback with one success signal and one failure carrying an int and a string.
 */
package com.pelnetec.ads;

public interface RewardAdCallback {
    void success();
    void fail(int i, String string);
}
