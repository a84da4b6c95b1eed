// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// what the SDK tells about one ad it shows. The stand-in's ads come from no network: eCPM 0, network firm 0.
package com.anythink.core.api;

public class ATAdInfo {

    private final String topOnPlacementId;

    public ATAdInfo(String topOnPlacementId) {
        this.topOnPlacementId = topOnPlacementId;
    }

    public double getEcpm() {
        return 0;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    /**
     * 1 for a header-bidding ad source, 0 otherwise.
     */
    public int isHeaderBiddingAdsource() {
        // Fixed at 0 here, as getSegmentId is; TopOn reports these for each ad it serves.
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{topOnPlacementId='" + topOnPlacementId + "', ecpm=" + getEcpm() + ", networkFirmId=" + getNetworkFirmId() + "}";
    }
}
