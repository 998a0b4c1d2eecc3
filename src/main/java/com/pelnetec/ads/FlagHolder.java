package com.pelnetec.ads;

/** A flag that a FlagSetter sets when it runs. */
public final class FlagHolder {
    public boolean flag;
}
