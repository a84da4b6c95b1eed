/*
 * Callers release the ad through Ad.destroy; getAd returns null if no ad was set.
 */
package com.pritania.entity;

/**
 * An info-flow ad kept by a dialog so it can be destroyed with the dialog.
 */
public class InfoFlowAdBean {

    private Ad ad;

    public Ad getAd() {
        return ad;
    }

    /**
     * The loaded ad; destroy releases it.
     */
    public interface Ad {
        void destroy();
    }
}
