// Stand-in for the Xiaomi game center SDK's app info holder (the app only passes it on).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
}
