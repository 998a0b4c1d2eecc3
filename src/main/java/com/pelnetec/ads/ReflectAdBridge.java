package com.pelnetec.ads;

/** The SDK's interaction event codes, read once by AdCallbackHandler from the SDK's constants. */
public final class ReflectAdBridge {
    public static boolean debugMode;
    public static int CODE_1;
    public static int CODE_2;
    public static int CODE_3;
    public static int CODE_4;
    public static int CODE_6;
    public static int CODE_7;
    public static int CODE_8;
    public static int CODE_9;
    public static int CODE_10;
    public static int CODE_14;
}
