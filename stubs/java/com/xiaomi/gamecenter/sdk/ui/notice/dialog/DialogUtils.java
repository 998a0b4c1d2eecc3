// Stand-in for the Xiaomi game center SDK's sign-in notice dialog: with no game center here it shows
// nothing and answers the listener, on the activity's UI thread, as not logged in.
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

public final class DialogUtils {
    public static void લ(Activity activity, OnLoginProcessListener listener) {
        if (listener != null) {
            activity.runOnUiThread(() -> listener.finishLoginProcess(OnLoginProcessListener.LOGIN_FAILED, null));
        }
    }
}
