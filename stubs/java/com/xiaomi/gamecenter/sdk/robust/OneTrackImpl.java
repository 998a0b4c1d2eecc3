// Stand-in for the Xiaomi game center SDK's tracking set-up: it keeps the provider and context it is
// given and sends nothing.
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;

public final class OneTrackImpl {
    public static Context context;
    public static MiPatchInfoProvider provider;

    public static void લ(Context ctx, MiPatchInfoProvider patchInfoProvider) {
        context = ctx;
        provider = patchInfoProvider;
    }
}
