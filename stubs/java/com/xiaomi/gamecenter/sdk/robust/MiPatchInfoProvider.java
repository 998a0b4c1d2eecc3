// Stand-in for the Xiaomi game center SDK's patch info provider (the app only passes it on).
package com.xiaomi.gamecenter.sdk.robust;

public interface MiPatchInfoProvider {
}
