package com.pelnetec.ads;

/** AdFlags under the name AdCallbackAdapter uses. */
public final class AdLoader4 extends AdFlags {
}
