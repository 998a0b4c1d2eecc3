package com.pelnetec.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.pelnetec.ist.ScreenUtils;

public final class CsjAdErrorAdapter extends CSJAdError {
    public final AdLoader2 loader;

    public CsjAdErrorAdapter(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override // com.bytedance.sdk.openadsdk.CSJAdError
    public final int getCode() {
        return this.loader.errorCode;
    }

    @Override // com.bytedance.sdk.openadsdk.CSJAdError
    public final String getMsg() {
        return TextUtils.isEmpty(this.loader.errorMessage) ? ScreenUtils.xorDecode(new byte[]{}, new byte[]{}) : this.loader.errorMessage;
    }
}
