package com.pelnetec.ads;

import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

/** The banner interaction listener that AdEventRouter re-posts banner events to. */
public interface BannerAdListener extends MMBannerAd.AdBannerActionListener {
}
