// Stand-in for the Xiaomi game center SDK's statistics collector: it takes each tracked event and
// sends nothing.
package com.xiaomi.gamecenter.sdk.statistics;

public final class DataCollectFactory {
    public static void trackNum(OneTrackNumBean bean) {
    }
}
