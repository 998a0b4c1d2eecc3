/*
 * Uncaught-exception handler with a static instance and a flag; its callback discards every
 * throwable.
 */
package com.pelnetec.ads;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public boolean registered = false;

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
    }
}
