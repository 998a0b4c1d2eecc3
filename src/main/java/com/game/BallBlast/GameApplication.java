package com.game.BallBlast;

import android.app.Application;

/** The manifest's Application: sets up the game SDK and the ad layer at start. */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this);
    }
}
