/*
 * Shows a centered text label as a portrait splash and, when the launch extras ask for it,
 * requests a splash ad configuration through AdManagerCore. Its exit path, finishSplash, cancels
 * the 15-second timeout task, hands off to AdHelper.finishAdsAndLaunch and closes without a
 * transition. The paused flag ties onPause to onResume, so returning to this screen ends the
 * splash rather than showing it again.
 */
package com.mi.mobilead.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnetec.ads.AdCallbackAdapter;
import com.pelnetec.ads.AdHelper;
import com.pelnetec.ads.AdLoader3;
import com.pelnetec.ads.AdManagerCore;
import com.pelnetec.ads.SplashStartTask;

public class PortraitSplashActivity extends Activity {
    public static final int NO_ANIMATION = 0;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * finishSplash removes this exact instance from the handler, so it must stay the one posted in
     * onCreate.
     */
    public final SplashStartTask timeoutRunnable = new SplashStartTask(this);
    /**
     * Starts false, so the first resume after creation leaves the splash open.
     */
    public boolean paused = false;

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Label failures are ignored so the timeout and ad request below still run.
        try {
            TextView textView = new TextView(this);
            textView.setText(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(25.0f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            setContentView(textView, layoutParams);
        } catch (Throwable unused) {
        }
        // Fallback: close the splash after 15 seconds
        this.handler.postDelayed(this.timeoutRunnable, 15000L);
        try {
            // With no extras, getExtras returns null and the first getString throws; the catch
            // then ends the splash at once.
            Bundle extras = getIntent().getExtras();
            String defaultSources = extras.getString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            String splashType = extras.getString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
            boolean z = extras.getBoolean(AdHelper.xorDecode(new byte[]{}, new byte[]{}), false);
            if (AdHelper.xorDecode(new byte[]{}, new byte[]{}).equals(splashType)) {
                // The boolean extra defaults to false when absent, and only false starts the
                // request.
                if (!z) {
                    AdManagerCore adManager = AdManagerCore.getInstance();
                    AdCallbackAdapter adCallbackAdapter = new AdCallbackAdapter(this);
                    String slotId = AdManagerCore.slotId;
                    // The AdLoader3 passed as the callback carries the manager, this activity's
                    // callback adapter, the default sources and the slot id.
                    adManager.fetchConfig(this, slotId, new AdLoader3(adManager, adCallbackAdapter, defaultSources, slotId, this));
                }
            } else if (AdHelper.xorDecode(new byte[]{}, new byte[]{}).equals(splashType)) {
            }
        } catch (Throwable unused2) {
            finishSplash();
        }
    }

    // Swallows the back and home keys
    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive sticky full screen with hidden system bars
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override // android.app.Activity
    public final void onResume() {
        if (this.paused) {
            finishSplash();
        }
        super.onResume();
    }

    public final void finishSplash() {
        this.handler.removeCallbacks(this.timeoutRunnable);
        // Activity.finish is called directly; with the zero animations below, the effect matches
        // this class's own finish override.
        AdHelper.finishAdsAndLaunch(this);
        super.finish();
        overridePendingTransition(0, 0);
    }
}
