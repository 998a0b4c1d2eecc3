package com.pelnetec.ads;

import android.view.View;

/**
 * 通用点击监听器。
 */
public final class ClickListener implements View.OnClickListener {

    public final int mode;

    public ClickListener(int m) { mode = m; }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                boolean init = AdFlags.initialized;
                String placement = AdContextHolder.getReportPlacement;
                AdRuntime.runtime.setStatus(-1);
                return;
            }
            case 1:
            case 2:
            case 3: {
                boolean init = AdFlags.initialized;
                return;
            }
            default: {
                boolean init = AdFlags.initialized;
                String placement = AdContextHolder.getReportPlacement;
                AdRuntime.runtime.setStatus(-1);
                return;
            }
        }
    }
}
