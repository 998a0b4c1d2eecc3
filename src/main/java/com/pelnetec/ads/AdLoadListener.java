package com.pelnetec.ads;

/** Null-only marker that picks an overload (BannerView's reward/full-screen preload listener role). */
public final class AdLoadListener {
}
