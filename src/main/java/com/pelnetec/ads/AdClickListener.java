package com.pelnetec.ads;

/** 自有广告（及其网页）被点击时的回调 */
public interface AdClickListener {
    void onAdClick();
}
