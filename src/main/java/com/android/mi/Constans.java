package com.android.mi;

/** The ad position ids, set at start (GameSdk.initialization). */
public class Constans {
    public static String SPLASH_POSITION_ID = "";
    // Banner 广告位 ID
    public static String DEFAULT_BANNER_POSITION_ID = "";
    public static String SUPPLY_BANNER_POSITION_ID = "";
    // 插屏广告位 ID
    public static String DEFAULT_INTERSTIAL_POSITION_ID = "";
    public static String SUPPLY_INTERSTIAL_POSITION_ID = "";
    // 激励视频广告位 ID
    public static String DEFAULT_RewardVideo_POSITION_ID = "";
}
