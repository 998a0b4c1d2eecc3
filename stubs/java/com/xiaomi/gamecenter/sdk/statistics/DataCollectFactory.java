// Stand-in for the Xiaomi game center SDK's statistics collector: it keeps each tracked event in
// memory (where a test can read it) and sends nothing.
package com.xiaomi.gamecenter.sdk.statistics;

import java.util.ArrayList;
import java.util.List;

public final class DataCollectFactory {
    public static final List<OneTrackNumBean> tracked = new ArrayList<>();

    public static synchronized void trackNum(OneTrackNumBean bean) {
        tracked.add(bean);
    }
}
