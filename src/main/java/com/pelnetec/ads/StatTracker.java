/*
 * Records a number as a statistics event by wrapping it in a OneTrackNumBean and passing it to
 * DataCollectFactory.trackNum.
 */
package com.pelnetec.ads;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public final class StatTracker {

    public static void trackNum(int num) {
        DataCollectFactory.trackNum(new OneTrackNumBean.Builder().num(num).build());
    }

}
