// Stand-in for the Tencent GDT ad SDK's native video listener (com.qq.e.ads.nativ.NativeADMediaListener):
// the plain ads have no video, so it is never called.
package com.qq.e.ads.nativ;

public interface NativeADMediaListener {
}
