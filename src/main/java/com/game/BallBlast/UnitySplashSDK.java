package com.game.BallBlast;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The game's launch splash: the app's name over the game while its page comes up, for SHOW_MILLIS. */
public class UnitySplashSDK {
    public static final long SHOW_MILLIS = 2000L;
    private static UnitySplashSDK instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UnitySplashSDK getInstance() {
        if (instance == null) {
            instance = new UnitySplashSDK();
        }
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        final TextView splash = new TextView(activity);
        splash.setText(R.string.app_name);
        splash.setTextColor(Color.WHITE);
        splash.setTextSize(32);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.BLACK);
        splash.setClickable(true);
        activity.addContentView(splash, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) splash.getParent();
                if (parent != null) {
                    parent.removeView(splash);
                }
            }
        }, SHOW_MILLIS);
    }
}
