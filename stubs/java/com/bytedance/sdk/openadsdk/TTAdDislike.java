// Stand-in for the ByteDance CSJ ad SDK's dislike menu (com.bytedance.sdk.openadsdk.TTAdDislike):
// only its callback.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
