/*
 * show places the view in the middle of the activity's window and schedules timeoutTask after
 * durationMillis. When the timeout fires, it clears current if current is this window, closes the
 * window and posts callback 2. close removes the pending timeout first, so only the timeout path
 * sends the callback. Neither close nor dismissCurrent sends it.
 */
package com.pelnetec.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;

/**
 * 自有广告的弹窗：居中显示广告视图，到时自动关闭并回调 2（关闭）；同一时间只有 current 一个。
 */
public final class BannerWindow extends BasePopupWindow {
    public static BannerWindow current;

    public final Activity activity;
    public final long durationMillis;
    public final AdCallback callback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The identity check keeps a newer window stored in current from being cleared by an
            // older window's timeout.
            if (current == BannerWindow.this) {
                current = null;
            }
            close();
            mainHandler.post(new AdCallbackTask(callback, 2, 1));
        }
    };

    public BannerWindow(Activity activity, long durationMillis, AdCallback callback) {
        this.activity = activity;
        this.durationMillis = durationMillis;
        this.callback = callback;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void dismissCurrent() {
        BannerWindow window = current;
        // current is cleared before close, so during close current no longer points at this
        // window.
        current = null;
        if (window != null) {
            window.close();
        }
    }

    public final void show(View view) {
        setContentView(view);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mainHandler.postDelayed(timeoutTask, durationMillis);
    }

    public final void close() {
        // Removing the pending task stops a window that is already closed from later firing its
        // timeout and posting 2.
        mainHandler.removeCallbacks(timeoutTask);
        // Errors from dismiss, such as a window whose activity has gone, are swallowed.
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Throwable ignored) {
        }
    }
}
