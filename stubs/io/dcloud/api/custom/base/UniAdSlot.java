/*
 * Stand-in for the host's slot given to a custom loader (not in this repo): the network's slot id
 * and the user id of one request.
 */
package io.dcloud.api.custom.base;

public class UniAdSlot {
    private final String slotId;
    private final String userId;

    public UniAdSlot(String slotId, String userId) {
        this.slotId = slotId;
        this.userId = userId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getUserId() {
        return userId;
    }
}
