package com.pelnetec.ads;

/** Holds the one PlacementIdLists, made when first asked for. */
public final class Defaults {
    public static final PlacementIdLists values = new PlacementIdLists();
}
