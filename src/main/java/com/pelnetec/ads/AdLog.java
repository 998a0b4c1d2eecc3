/*
 * Writes messages to the Android log, formatting them with any arguments and attaching a
 * throwable's stack trace; debug output is written only while the shared enabled flag is set.
 */
package com.pelnetec.ads;

import android.util.Log;

public final class AdLog {

    public static volatile boolean enabled;

    public static void logError(Throwable throwable) {
        log(Log.ERROR, throwable, null);
    }

    public static void logDebug(String message, Object... objects) {
        if (enabled) {
            log(Log.DEBUG, null, message, objects);
        }
    }

    public static void log(int priority, Throwable throwable, String message, Object... objects) {
        // Formatting happens only when arguments are given, so a message holding a literal percent
        // sign and no arguments is passed through unchanged.
        if (objects.length > 0) {
            message = String.format(message, objects);
        }

        if (throwable != null) {
            // A throwable logged without a message falls back to the throwable's own message.
            if (message == null) {
                message = throwable.getMessage();
            }
            message = String.format("", message, Log.getStackTraceString(throwable));
        }

        Log.println(priority, "", message);
    }
}
