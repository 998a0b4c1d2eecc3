/*
 * Handles clicks according to mode. Modes 1, 2 and 3 do nothing, while mode 0 and every other
 * value set the shared AdRuntime status to -1.
 */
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
                AdRuntime.runtime.setStatus(-1);
                return;
            }
            case 1:
            case 2:
            case 3: {
                return;
            }
            default: {
                AdRuntime.runtime.setStatus(-1);
                return;
            }
        }
    }
}
