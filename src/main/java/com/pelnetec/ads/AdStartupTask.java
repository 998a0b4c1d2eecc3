package com.pelnetec.ads;

/** Timeout of a splash preload (AdLoader2 type 1): delivers what has arrived, an ad or its error. */
public final class AdStartupTask implements Runnable {
    public final AdLoader2 loader;

    public AdStartupTask(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.forceLoad = true;
        loader.dispatchResult();
    }
}
