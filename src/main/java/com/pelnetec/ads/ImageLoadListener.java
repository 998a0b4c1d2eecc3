package com.pelnetec.ads;

/**
 * Listener of an image load (LoadAndDisplayImageTask.listener).
 */
public interface ImageLoadListener {
}
