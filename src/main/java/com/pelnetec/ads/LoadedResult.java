package com.pelnetec.ads;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class LoadedResult implements NativeExpressAD.NativeExpressADListener {
    public NativeExpressAD.NativeExpressADListener listener;
    public AdListenerAdapter callback;
    public List ads;
    public NativeExpressAD nativeAd;
    public String placementId;

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (this.listener != null) {
            this.listener.onADClicked(nativeExpressADView);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (this.listener != null) {
            this.listener.onADClosed(nativeExpressADView);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (this.listener != null) {
            this.listener.onADExposure(nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLoaded(List list) {
        this.ads = list;
        if (this.callback != null) {
            this.callback.onLoaded(this.placementId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (this.listener != null) {
            this.listener.onNoAD(adError);
        }
        if (this.callback != null) {
            this.callback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (this.listener != null) {
            this.listener.onRenderFail(nativeExpressADView);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (this.listener != null) {
            this.listener.onRenderSuccess(nativeExpressADView);
        }
    }
}
