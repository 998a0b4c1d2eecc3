package com.pelnetec.ads;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Does nothing: also the no-op video listener handed to the ad SDKs. */
public final class IdleTask implements Runnable, MMFeedAd.FeedAdVideoListener, NativeADMediaListener {
    public IdleTask(int i) {
    }

    @Override
    public final void run() {
    }
}
