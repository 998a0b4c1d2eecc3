package com.pelnetec.ads;

/** The last error a load received: its code and message, read when the load reports failure. */
public abstract class AdInfoBase {
    public int errorCode;
    public String errorMessage;
}
