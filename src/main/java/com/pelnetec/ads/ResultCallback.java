package com.pelnetec.ads;

import com.android.support.sdk.Gs;

/** Receives the strategy config once the Xiaomi manager has applied it. */
public interface ResultCallback extends Gs.ConfigCallback {
}
