package com.pelnetec.ads;

/**
 * Shared ad state: the start flags and, per ad type, the back-off in ms that AdCallback2 grows
 * after a failed load and clears after any other result.
 */
public class AdFlags {
    public static boolean initialized;
    public static long lastResultTime;

    public static long appOpenPlacement;
    public static long bannerPlacement;
    public static long floatingPlacement;
    public static long fullscreenPlacement;
    public static long interstitialPlacement;
    public static long permissionPlacement;
    public static long rewardedPlacement;
    public static long splashPlacement;
}
