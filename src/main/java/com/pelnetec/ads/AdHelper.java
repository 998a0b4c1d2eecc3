package com.pelnetec.ads;

import com.pelnetec.ist.ScreenUtils;

/** ScreenUtils under the name its callers in this package use. */
public abstract class AdHelper extends ScreenUtils {
}
