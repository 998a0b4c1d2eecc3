/*
 * Checks whether a package is installed and turns a throwable's stack trace into text. Neither
 * method throws: they return false or "" instead.
 */
package com.pelnetec.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/** App and error helpers. */
public class AppUtils2 {

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent. The catch turns that, like any
            // other failure, into false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String stackTraceToString(Throwable error) {
        if (error == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        // The trace is printed into the StringWriter and flushed before it is read back as a
        // string.
        error.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }
}
