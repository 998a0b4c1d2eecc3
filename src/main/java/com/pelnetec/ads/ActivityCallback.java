/*
 * Single-method callback that receives an Activity from its caller.
 */
package com.pelnetec.ads;

import android.app.Activity;

public interface ActivityCallback {
    void callback(Activity activity);
}
