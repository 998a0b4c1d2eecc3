package com.game.BallBlast;

import android.app.Activity;

/** GameActivity's base: the activity that holds the game's WebView (AdsManager.init builds it). */
public class WebViewActivity extends Activity {
}
