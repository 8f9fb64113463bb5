/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ad info, which is not served: names the placement
 * of the empty ad the stand-ins play.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
