// Stand-in for the TopOn (AnyThink) ad SDK (vendor-distributed, not in the registry), written from the app's callers:
// the cache state of one placement.
package com.anythink.core.api;

public class ATAdStatusInfo {

    private final boolean ready;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean ready, ATAdInfo topAdInfo) {
        this.ready = ready;
        this.topAdInfo = topAdInfo;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The best cached ad, or null when nothing is cached.
     */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
