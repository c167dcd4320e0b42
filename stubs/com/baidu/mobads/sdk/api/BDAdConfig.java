/*
 * Stand-in for the Baidu ad SDK's configuration (not in this repo).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BDAdConfig {
    /** The app id the SDK was set up with; null until init. */
    public static String appsid;
    public static Map<String, String> extras;
    public static BDDialogParams dialogParams;
    private final Builder builder;

    private BDAdConfig(Builder builder) {
        this.builder = builder;
    }

    /**
     * In this stub init only copies the builder's values into static fields, while the Baidu SDK's
     * init also starts the SDK.
     */
    public void init() {
        appsid = builder.appsid;
        extras = builder.extras;
        dialogParams = builder.dialogParams;
    }

    public static class Builder {
        private String appsid;
        private BDDialogParams dialogParams;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            this.dialogParams = dialogParams;
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}
