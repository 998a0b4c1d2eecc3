/*
 * Single-method hook that takes a Bitmap and returns the processed result.
 */
package com.pelnetec.ads;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    public abstract Bitmap process(Bitmap image);
}
