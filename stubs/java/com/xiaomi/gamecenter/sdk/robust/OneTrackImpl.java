// Stand-in for the Xiaomi game center SDK's tracking set-up: it keeps none of the provider and context
// it is given and sends nothing.
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;

public final class OneTrackImpl {
    public static void લ(Context ctx, MiPatchInfoProvider patchInfoProvider) {
    }
}
