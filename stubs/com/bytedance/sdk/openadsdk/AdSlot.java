/*
 * Stand-in for the CSJ SDK's ad request: keeps what the adapter sets.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Keeps the request as public fields with no checks, where the CSJ SDK's AdSlot exposes them
 * through getters such as getCodeId.
 */
public class AdSlot {
    public String codeId;
    public boolean supportDeepLink;
    public int imageWidth;
    public int imageHeight;
    public float expressWidth;
    public float expressHeight;
    public int adCount = 1;
    public int orientation;
    public String userID;
    public String mediaExtra;
    public MediationAdSlot mediationAdSlot;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            slot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
