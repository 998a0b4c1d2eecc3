package com.pelnetec.ads;

public final class AdPlaceholder {
}
