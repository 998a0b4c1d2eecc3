package com.game.BallBlast;

import com.game.fkttl.nearme.gamecenter.StringFog;

public class ByteConstans {
    public static String APP_NAME = StringFog.decrypt(new byte[]{},new byte[]{});
    public static String APP_ID = "";
    public static String SPLASH_POSITION_ID = "";

    // Banner 广告位 ID
    public static final String DEFAULT_BANNER_POSITION_ID = null;
    public static final String SUPPLY_BANNER_POSITION_ID = null;
    // 插屏广告位 ID
    public static final String DEFAULT_INTERSTIAL_POSITION_ID = null;
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = null;
    // 激励视频广告位 ID
    public static final String DEFAULT_RewardVideo_POSITION_ID = null;
    // 全屏广告位 ID
    public static final String DEFAULT_FullScreenVideo_POSITION_ID = null;

}
