/*
 * Stand-in for the host ad framework's manager (not in this repo): only the privacy
 * configuration that the host hands to each adapter.
 */
package io.dcloud.openapi.core;

import org.json.JSONObject;

public class DCloudAOLManager {

    /**
     * The user's privacy answers, read from the host's JSON settings; a missing key allows.
     */
    public static class PrivacyConfig {
        private final JSONObject settings;

        public PrivacyConfig(JSONObject settings) {
            this.settings = settings;
        }

        public boolean isCanUseLocation() {
            return settings.optBoolean("canUseLocation", true);
        }

        public boolean isCanUsePhoneState() {
            return settings.optBoolean("canUsePhoneState", true);
        }

        public boolean isCanUseWifiState() {
            return settings.optBoolean("canUseWifiState", true);
        }

        public boolean isCanUseStorage() {
            return settings.optBoolean("canUseStorage", true);
        }

        public boolean isCanUseSensor() {
            return settings.optBoolean("canUseSensor", true);
        }

        public boolean isCanUseRecordPermission() {
            return settings.optBoolean("canUseRecordPermission", true);
        }

        public boolean isCanGetInstallAppList() {
            return settings.optBoolean("canGetInstallAppList", true);
        }

        public boolean isCanGetRunningApps() {
            return settings.optBoolean("canGetRunningApps", true);
        }

        public boolean isCanGetOAID() {
            return settings.optBoolean("canGetOAID", true);
        }

        public boolean isCanGetAndroidId() {
            return settings.optBoolean("canGetAndroidId", true);
        }

        public boolean isCanGetMacAddress() {
            return settings.optBoolean("canGetMacAddress", true);
        }

        @Override
        public String toString() {
            return settings.toString();
        }
    }
}
