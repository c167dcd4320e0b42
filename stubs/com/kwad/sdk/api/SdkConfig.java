/*
 * Stand-in for the Kuaishou SDK's init config (com.kwad.sdk.api.SdkConfig) and its builder.
 */
package com.kwad.sdk.api;

public class SdkConfig {
    public final String appId;
    public final String appName;
    public final boolean showNotification;
    public final KsCustomController customController;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        showNotification = builder.showNotification;
        customController = builder.customController;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;
        private KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder customController(KsCustomController customController) {
            this.customController = customController;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
