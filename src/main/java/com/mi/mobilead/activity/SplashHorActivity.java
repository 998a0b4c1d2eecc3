/*
 * Loads an MMAdSplash splash ad into the splash_container view, configured for a 1920 by 1080
 * image, the screen dimensions from AdHelper and a timeout taken from the intent. Load events
 * reach a SplashAdListener for this activity through a SplashListenerProxy, and a 15-second task
 * backs the ad up. finishSplash hands off to AdHelper.finishAdsAndLaunch, closes without a
 * transition and cancels that task.
 */
package com.mi.mobilead.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mi.mobilead.R;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.SplashAdListener;
import com.pelnetec.ads.SplashListenerProxy;
import com.pelnetec.ads.SplashRunnable;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashHorActivity extends Activity {
    public static final int NO_ANIMATION = 0;
    public ViewGroup splashContainer;
    public MMAdSplash splashAd = null;
    public boolean resumed = false;
    /**
     * Defaults to 3000 ms; onCreate replaces it with the intent extra, again 3000 when the extra
     * is absent, and passes it on as splashAdTimeOut.
     */
    public int timeoutMillis = 3000;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SplashRunnable timeoutTask = new SplashRunnable(this);

    /**
     * Empty, so the back button does nothing while the splash is up.
     */
    @Override // android.app.Activity
    public final void onBackPressed() {
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (TextUtils.isEmpty("")) {
            finishSplash();
            return;
        }
        setContentView(R.layout.activity_splash_h);
        this.splashContainer = findViewById(R.id.splash_container);
        this.timeoutMillis = getIntent().getIntExtra(AdHelper.xorDecode(new byte[]{}, new byte[]{}), 3000);
        this.splashAd = new MMAdSplash(this, "");
        this.splashAd.onCreate();
        findViewById(R.id.slogan_view_group).setVisibility(View.GONE);
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.imageHeight = 1080;
        mMAdConfig.imageWidth = 1920;
        mMAdConfig.viewWidth = AdHelper.getScreenWidthDp(this);
        mMAdConfig.viewHeight = AdHelper.getScreenHeightDp(this);
        mMAdConfig.splashAdTimeOut = this.timeoutMillis;
        // splashContainer must already be found at this point, since the config keeps the
        // reference passed here.
        mMAdConfig.setSplashActivity(this);
        mMAdConfig.setSplashContainer(this.splashContainer);
        this.splashAd.load(mMAdConfig, new SplashListenerProxy(new SplashAdListener(this)));
        // Fallback: close the splash after 15 seconds
        this.handler.postDelayed(this.timeoutTask, 15000L);
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        this.resumed = true;
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // The first resume after creation sees false and only sets the flag; any later resume,
        // which always follows an onPause, ends the splash.
        if (this.resumed) {
            finishSplash();
        }
        this.resumed = true;
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive sticky full screen with hidden system bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public final void finishSplash() {
        AdHelper.finishAdsAndLaunch(this);
        super.finish();
        overridePendingTransition(0, 0);
        // Cancelling the backstop keeps it from running once the splash has closed.
        this.handler.removeCallbacks(this.timeoutTask);
    }
}
