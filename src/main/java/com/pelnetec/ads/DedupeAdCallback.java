/*
 * Passes each result code to the delegate only the first time it arrives, keyed by value in the
 * reported list. AdFlags.lastResultTime is reset to 0 on every call, duplicates included.
 */
package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;

import java.util.ArrayList;

/**
 * 去重包装 AdCallback：维护一份已回调 code 列表，每个 code 只透传一次。
 */
public final class DedupeAdCallback extends AdCallback {

    public final AdCallback delegate;
    public final ArrayList reported = new ArrayList();
    public final int mode;

    public DedupeAdCallback(AdCallback delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void result(int resultCode) {
        AdFlags.lastResultTime = 0;
        switch (mode) {
            default:
                // The lock makes the contains check and the add happen together across threads.
                // The delegate is called while the lock is held, so each code is forwarded once
                // even under concurrent calls. The int autoboxes to Integer, so contains compares
                // by value.
                synchronized (reported) {
                    if (!reported.contains(resultCode)) {
                        reported.add(resultCode);
                        delegate.result(resultCode);
                    }
                }
                return;
        }
    }
}
