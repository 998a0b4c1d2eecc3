// Stand-in for the Tencent GDT ad SDK's reward video (com.qq.e.ads.rewardvideo.RewardVideoAD): loadAD
// answers on the main thread (AdError.fill); showAD covers the activity it was made with by a plain
// view and reports it shown, then the video completes, the reward is given and the ad closes.
// A click on the view reports a click.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public final class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public void loadAD() {
        post(() -> {
            if (AdError.fill) {
                listener.onADLoad();
            } else {
                listener.onError(AdError.noFill());
            }
        });
    }

    public void showAD() {
        if (shown) {
            return;
        }
        shown = true;
        final View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onADClick());
        if (context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        post(() -> {
            listener.onADShow();
            post(() -> {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            });
        });
    }
}
