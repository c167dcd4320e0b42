/*
 * Stand-in for the GDT SDK's video options, built with its Builder; the stand-in plays no video,
 * so the options are taken and not kept.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    /**
     * Settings are dropped here; the SDK's built options keep them.
     */
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
