package com.pelnetec.ads;

import com.android.gs.mi.AdCallback;
import com.pelnetec.ist.ScreenUtils;

/**
 * Forwards results to the wrapped callback and grows a per-type delay while a matching error repeats.
 */
public final class AdCallback2 extends AdCallback {
    public final AdCallback delegate;
    public final int type;

    public AdCallback2(AdCallback adCallback, int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.delegate = adCallback;
                return;
            case 2:
                this.delegate = adCallback;
                return;
            case 3:
                this.delegate = adCallback;
                return;
            case 4:
                this.delegate = adCallback;
                return;
            case 5:
                this.delegate = adCallback;
                return;
            case 6:
                this.delegate = adCallback;
                return;
            case 7:
                this.delegate = adCallback;
                return;
            case 8:
                this.delegate = adCallback;
                return;
            case 9:
                this.delegate = adCallback;
                return;
            case 10:
                this.delegate = adCallback;
                return;
            default:
                this.delegate = adCallback;
                return;
        }
    }

    @Override // com.android.gs.mi.AdCallback
    public final void result(int i) {
        switch (this.type) {
            case 0:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j = AdFlags.fullscreenPlacement;
                    if (j > 0) {
                        AdFlags.fullscreenPlacement = j + 5000L;
                        return;
                    } else {
                        AdFlags.fullscreenPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.fullscreenPlacement = 0L;
                    return;
                }
            case 1:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j2 = AdFlags.rewardedPlacement;
                    if (j2 > 0) {
                        AdFlags.rewardedPlacement = j2 + 5000L;
                        return;
                    } else {
                        AdFlags.rewardedPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.rewardedPlacement = 0L;
                    return;
                }
            case 2:
                if (this.delegate != null) {
                    this.delegate.result(i);
                    if (1 == i) {
                        this.delegate.result(6);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (this.delegate != null) {
                    this.delegate.mErrorCode = this.mErrorCode;
                    this.delegate.result(i);
                }
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j3 = AdFlags.appOpenPlacement;
                    if (j3 > 0) {
                        AdFlags.appOpenPlacement = j3 + 5000L;
                        return;
                    } else {
                        AdFlags.appOpenPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.appOpenPlacement = 0L;
                    return;
                }
            case 4:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j4 = AdFlags.bannerPlacement;
                    if (j4 > 0) {
                        AdFlags.bannerPlacement = j4 + 5000L;
                        return;
                    } else {
                        AdFlags.bannerPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.bannerPlacement = 0L;
                    return;
                }
            case 5:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j5 = AdFlags.permissionPlacement;
                    if (j5 > 0) {
                        AdFlags.permissionPlacement = j5 + 5000L;
                        return;
                    } else {
                        AdFlags.permissionPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.permissionPlacement = 0L;
                    return;
                }
            case 6:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j6 = AdFlags.splashPlacement;
                    if (j6 > 0) {
                        AdFlags.splashPlacement = j6 + 5000L;
                        return;
                    } else {
                        AdFlags.splashPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.splashPlacement = 0L;
                    return;
                }
            case 7:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j7 = AdFlags.appOpenPlacement;
                    if (j7 > 0) {
                        AdFlags.appOpenPlacement = j7 + 5000L;
                        return;
                    } else {
                        AdFlags.appOpenPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.appOpenPlacement = 0L;
                    return;
                }
            case 8:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j8 = AdFlags.interstitialPlacement;
                    if (j8 > 0) {
                        AdFlags.interstitialPlacement = j8 + 5000L;
                        return;
                    } else {
                        AdFlags.interstitialPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.interstitialPlacement = 0L;
                    return;
                }
            case 9:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j9 = AdFlags.floatingPlacement;
                    if (j9 > 0) {
                        AdFlags.floatingPlacement = j9 + 5000L;
                        return;
                    } else {
                        AdFlags.floatingPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.floatingPlacement = 0L;
                    return;
                }
            default:
                this.delegate.mErrorCode = this.mErrorCode;
                this.delegate.result(i);
                if (3 == i && ScreenUtils.xorDecode(new byte[]{}, new byte[]{}).equals(this.mErrorCode)) {
                    long j10 = AdFlags.rewardedPlacement;
                    if (j10 > 0) {
                        AdFlags.rewardedPlacement = j10 + 5000L;
                        return;
                    } else {
                        AdFlags.rewardedPlacement = 30000L;
                        return;
                    }
                } else {
                    AdFlags.rewardedPlacement = 0L;
                    return;
                }
        }
    }
}
