package com.pelnetec.ads;

import com.pelnetec.ist.ScreenUtils;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Sorts loaded ads, or placement entries whose value is a list of loaded ads, by weight (bid
 * price), highest first; an entry weighs what its first ad weighs. The kind tells which list it
 * sorts.
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    public static long weightOf(Object item) {
        if (item instanceof Map.Entry) {
            item = ((Map.Entry) item).getValue();
        }
        if (item instanceof List) {
            List list = (List) item;
            item = list.isEmpty() ? null : list.get(0);
        }
        String weight = null;
        if (item instanceof MMFeedAd) {
            weight = ((MMFeedAd) item).getWeight();
        } else if (item instanceof MMRewardVideoAd) {
            weight = ((MMRewardVideoAd) item).getWeight();
        } else if (item instanceof MMFullScreenInterstitialAd) {
            weight = ((MMFullScreenInterstitialAd) item).getWeight();
        } else if (item instanceof MMTemplateAd) {
            weight = ((MMTemplateAd) item).getWeight();
        } else if (item instanceof LoadedAd) {
            weight = ((LoadedAd) item).getFirstWeight();
        }
        return ScreenUtils.parseLong(weight);
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(weightOf(second), weightOf(first));
    }
}
