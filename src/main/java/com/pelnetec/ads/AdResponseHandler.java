package com.pelnetec.ads;

import android.os.Handler;
import android.os.Looper;

import com.android.support.sdk.Gs;

/**
 * The Gs.ConfigCallback behind a config request: on the main thread it first keeps the answer in
 * the owner's config cache (ActionRunnable), then hands it to the caller's callback.
 */
public final class AdResponseHandler implements Gs.ConfigCallback {
    public final Object owner;
    public final Gs.ConfigCallback callback;
    /** The key the answer is cached under. */
    public final String cacheKey;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdResponseHandler(AdContextHolder owner, Gs.ConfigCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.cacheKey = key;
    }

    public AdResponseHandler(AdManagerCore owner, Gs.ConfigCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.cacheKey = key;
    }

    public AdResponseHandler(AdReporter owner, Gs.ConfigCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.cacheKey = key;
    }

    @Override
    public final void onResult(String config) {
        if (this.owner instanceof AdContextHolder) {
            this.mainHandler.post(new ActionRunnable(this, config));
        } else if (this.owner instanceof AdManagerCore) {
            this.mainHandler.post(new ActionRunnable(this, config, (EmptyMarker) null));
        } else {
            this.mainHandler.post(new ActionRunnable(this, config, (AdPlaceholder) null));
        }
        if (this.callback != null) {
            this.mainHandler.post(new CallbackRunnable(this.callback, config, 1));
        }
    }
}
