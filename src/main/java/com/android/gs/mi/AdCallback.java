package com.android.gs.mi;

/**
 * The ad layer's result callback: result(code) reports an ad's outcome, mErrorCode carries
 * the error text of a failure.
 */
public abstract class AdCallback {
    public String mErrorCode;

    public abstract void result(int code);
}
