// Stand-in for the Tencent GDT ad SDK's video view (com.qq.e.ads.nativ.MediaView): a plain frame.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
