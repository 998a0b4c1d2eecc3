package com.game.BallBlast;

/** MiAdManager's answer to one ad: its result codes turned into success or failure. */
public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
