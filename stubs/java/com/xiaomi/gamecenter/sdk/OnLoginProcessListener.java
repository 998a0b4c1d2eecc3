// Stand-in for the Xiaomi game center SDK's sign-in listener. With no game center here a sign-in
// always ends as not logged in: code LOGIN_FAILED and no account.
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    int LOGIN_FAILED = -1;

    void finishLoginProcess(int code, String uid);
}
