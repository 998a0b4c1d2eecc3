/*
 * Receives a ready ad view with its placement id, width and height.
 */
package com.pelnetec.ads;

import android.view.View;

public interface AdViewListener {
    void onAdViewReady(String placementId, View view, int width, int height);
}
