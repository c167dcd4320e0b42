/*
 * Stand-in for the host's privacy answers given to a custom adapter (not in this repo), read from
 * the host's JSON settings; a missing key allows.
 */
package io.dcloud.api.custom.base;

import org.json.JSONObject;

public class UniAdPrivacyConfig {
    private final JSONObject settings;

    public UniAdPrivacyConfig(JSONObject settings) {
        this.settings = settings;
    }

    public boolean isCanUsePhoneState() {
        return settings.optBoolean("canUsePhoneState", true);
    }
}
