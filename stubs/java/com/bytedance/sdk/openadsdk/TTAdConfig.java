// Stand-in for the ByteDance CSJ ad SDK's init config (com.bytedance.sdk.openadsdk.TTAdConfig):
// what TTAdSdk.init is given.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {

    TTAdConfig() {
    }

    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
