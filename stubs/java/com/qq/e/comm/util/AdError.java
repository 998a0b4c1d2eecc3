// Stand-in for the Tencent GDT ad SDK's error (com.qq.e.comm.util.AdError).
// Fill switch for all GDT stand-ins: AdError.fill (true: a load answers with an ad for the
// placement asked for; false: it answers with AdError.noFill(), code NO_FILL_CODE). Tests set it back.
package com.qq.e.comm.util;

public class AdError {

    public static volatile boolean fill = true;
    public static final int NO_FILL_CODE = 1001;
    public static final String NO_FILL_MSG = "no fill";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noFill() {
        return new AdError(NO_FILL_CODE, NO_FILL_MSG);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
