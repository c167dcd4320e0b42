/*
 * Stand-in for the host ad framework's slot (not in this repo): one ad request as the host
 * configures it, read from the host's JSON slot settings.
 */
package io.dcloud.openapi.core.entry;

import org.json.JSONObject;

public class DCloudAOLSlot {
    private final JSONObject settings;

    /**
     * Keys: type (slot type), provider, adpid (the network's slot id), width, height (dp),
     * count, userId, extra, orientation (1 portrait), videoSoundEnable, intersType, bidding.
     */
    public DCloudAOLSlot(JSONObject settings) {
        this.settings = settings;
    }

    public int getType() {
        return settings.optInt("type");
    }

    public String getProvider() {
        return settings.optString("provider");
    }

    public String getAdpid() {
        return settings.optString("adpid");
    }

    public int getWidth() {
        return settings.optInt("width");
    }

    public int getHeight() {
        return settings.optInt("height");
    }

    public int getCount() {
        return settings.optInt("count", 1);
    }

    public String getUserId() {
        return settings.optString("userId");
    }

    public String getExtra() {
        return settings.optString("extra");
    }

    public int getOrientation() {
        return settings.optInt("orientation", 1);
    }

    public boolean isVideoSoundEnable() {
        return settings.optBoolean("videoSoundEnable", true);
    }

    public int getIntersType() {
        return settings.optInt("intersType");
    }

    public boolean isBidding() {
        return settings.optBoolean("bidding");
    }
}
