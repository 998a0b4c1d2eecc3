package com.pelnetec.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.pelnetec.ist.ScreenUtils;

public final class CsjAdErrorAdapter extends CSJAdError {
    public final AdLoader2 error;

    public CsjAdErrorAdapter(AdLoader2 adLoader2) {
        this.error = adLoader2;
    }

    @Override // com.bytedance.sdk.openadsdk.CSJAdError
    public final int getCode() {
        return this.error.errorCode;
    }

    @Override // com.bytedance.sdk.openadsdk.CSJAdError
    public final String getMsg() {
        return TextUtils.isEmpty(this.error.errorMessage) ? ScreenUtils.xorDecode(new byte[]{}, new byte[]{}) : this.error.errorMessage;
    }
}
