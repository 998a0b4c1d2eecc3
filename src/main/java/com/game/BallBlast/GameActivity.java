package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Window;

import com.game.fkttl.nearme.gamecenter.StringFog;
import com.minigame.js.JsBridge;
import com.pelnetec.ads.AdsManager;
import com.pelnetec.ads.HexUtil;
import com.pelnetec.ads.BackKeyRunnable;

public class GameActivity extends WebViewActivity {
    private long backPressedTime = 0;
    private Vibrator vibrator;

    public String HomeUrl() {
        return HexUtil.buildUrl(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AdsManager.init(this,HomeUrl());
        //小米sdk初始化
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate( this,null);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (AdsManager.getInstance().webView != null) {
            AdsManager.getInstance().webView.onResume(); // 让 WebView 继续加载和播放音频
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdsManager.getInstance().webView != null) {
            AdsManager.getInstance().webView.onPause(); // 暂停 WebView 的音频播放
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdsManager adsManager = AdsManager.getInstance();
        AdsManager.activity.unregisterReceiver(adsManager.receiver);
    }

    @Override
    public void onBackPressed() {
        AdsManager.getInstance().handleAction(new BackKeyRunnable(this));
    }

    @SuppressLint("MissingPermission")
    public void vibrate() {
        if (checkSelfPermission(StringFog.decrypt(new byte[]{},new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        vibrator = (Vibrator) getSystemService(StringFog.decrypt(new byte[]{},new byte[]{}));
        long[] pattern = new long[]{};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }


    public void showInterstitial() {
        String selected = StringFog.decrypt(new byte[]{},new byte[]{});
        String type = StringFog.decrypt(new byte[]{},new byte[]{});

        GameSdk.showInterstitial();

    }

    public void exit() {
        GameSdk.exit(this);
    }

    public void showRewardAd(JsBridge.Callback ctx) {
        String selected = StringFog.decrypt(new byte[]{},new byte[]{});
        String type = StringFog.decrypt(new byte[]{},new byte[]{});

        Loading.getInstance().show();
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                // Called after the video was completely viewed
                ctx.success(null);
                Loading.getInstance().hide();
            }

            @Override
            public void onFailed() {
                ctx.fail(null);
                Loading.getInstance().hide();
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdsManager.getInstance().onWindowFocusChanged(hasFocus);
    }

}
