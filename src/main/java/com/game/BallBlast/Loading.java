package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.fkttl.nearme.gamecenter.StringFog;
import com.pelnetec.ads.AdsManager;

import java.util.Locale;
import java.util.Objects;

public class Loading {
    @SuppressLint("StaticFieldLeak")
    private static Loading instance = null;
    private static final Object LOCKER = new Object();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };


    private FrameLayout loadingView;

    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean resume) {
        if (loadingView == null)
            return;
        handler.removeCallbacks(delayTask);
        AdsManager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(resume);
            }
        });
    }

    private synchronized void hideLoadingView(boolean resume) {
        if (loadingView == null) return;
        loadingView.setVisibility(View.GONE);
        decorView().removeView(loadingView);
        loadingView = null;

    }

    public Loading timeout(int timeout) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, timeout);
        return this;
    }

    public Loading show() {
        if (loadingView != null) {
            AdsManager.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }

        AdsManager.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });
        timeout(5000);
        return this;
    }

    private void createLoadingView() {
        loadingView = new FrameLayout(AdsManager.activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(layoutParams);
        loadingView.setBackgroundColor(AdsManager.activity.getResources().getColor(android.R.color.transparent));

        // 创建旋转图标
        ProgressBar progressBar = new ProgressBar(AdsManager.activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        int resId = AdsManager.activity.getResources().getIdentifier(StringFog.decrypt(new byte[]{},new byte[]{}), StringFog.decrypt(new byte[]{},new byte[]{}), AdsManager.activity.getPackageName());
        if (resId > 0) {
            progressBar.setIndeterminateDrawable(AdsManager.activity.getResources().getDrawable(resId));
        }
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParams);
        loadingView.addView(progressBar);
        // 添加文字
        TextView textView = new TextView(AdsManager.activity);
        if (Locale.ENGLISH.getLanguage().equals(AdsManager.activity.getResources().getConfiguration().getLocales().get(0).getLanguage())) {
            textView.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
        } else {
            textView.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
        }
        textView.setTextColor(AdsManager.activity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textParams);
        loadingView.addView(textView);

        // 阻止点击穿透
        loadingView.setClickable(true);

        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) AdsManager.activity.getWindow().getDecorView();
    }

    public String i18n(String key) {
        Resources resources = AdsManager.activity.getResources();
        @SuppressLint("DiscouragedApi") int resId = resources.getIdentifier(StringFog.decrypt(new byte[]{},new byte[]{}) + key.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{},new byte[]{})), StringFog.decrypt(new byte[]{},new byte[]{}), AdsManager.activity.getPackageName());
        if (resId > 0) {
            return resources.getString(resId);
        } else {
            return key;
        }
    }

    public boolean observe() {
        ViewGroup rootView = decorView();
        if (rootView == null) {
            return false;
        }
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                String tag = StringFog.decrypt(new byte[]{},new byte[]{});
                String message = StringFog.decrypt(new byte[]{},new byte[]{}) + child.getClass();
                // 只监听第一次添加
                rootView.setOnHierarchyChangeListener(null);
                Loading.this.hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                String tag = StringFog.decrypt(new byte[]{},new byte[]{});
                String message = StringFog.decrypt(new byte[]{},new byte[]{}) + child.getClass();
            }
        });
        return true;
    }
}
