/*
 * Stand-in for the CSJ SDK's dislike dialog type: only its callback, which the SDK calls with
 * the reason the user picked.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
