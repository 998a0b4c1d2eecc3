// Stand-in for the Tencent GDT ad SDK's native ad container (com.qq.e.ads.nativ.widget.NativeAdContainer):
// a plain FrameLayout the ad data binds to.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
