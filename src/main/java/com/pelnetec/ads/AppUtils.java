package com.pelnetec.ads;

/** AppUtils2 under the name NativeAdController uses. */
public final class AppUtils extends AppUtils2 {
}
