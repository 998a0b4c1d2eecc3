package com.game.BallBlast;

/** The game's answer to one reward video: watched to the end, or not. */
public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
