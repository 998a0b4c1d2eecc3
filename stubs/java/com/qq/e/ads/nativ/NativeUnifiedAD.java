// Stand-in for the Tencent GDT ad SDK's native (self-rendered) loader (com.qq.e.ads.nativ.NativeUnifiedAD):
// loadData answers on the main thread with that many plain ads for the placement, or, when
// AdError.fill is off, with the no-fill error.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class NativeUnifiedAD {
    final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AdError.fill) {
                listener.onNoAD(AdError.noFill());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        });
    }
}
