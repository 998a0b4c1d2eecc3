package com.pelnetec.ads;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * One image load as ImageLoadTask and ImageLoadRunnable report it: the image's uri, the view it
 * goes to and its listeners (universal-image-loader keeps its own task class package-private).
 */
public final class LoadAndDisplayImageTask {
    public final String uri;
    public final ImageAware imageAware;
    public final ImageLoadingProgressListener progressListener;
    public final ImageLoadListener listener;

    public LoadAndDisplayImageTask(String uri, ImageAware imageAware, ImageLoadingProgressListener progressListener, ImageLoadListener listener) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.progressListener = progressListener;
        this.listener = listener;
    }
}
