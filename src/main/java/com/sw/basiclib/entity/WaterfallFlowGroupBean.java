/*
 * Read-only data from server JSON. For example, a lowerBound of 1.5 is compared against an eCPM of
 * 150.
 */
package com.sw.basiclib.entity;

/**
 * One waterfall group: users whose reward eCPM reaches lowerBound (in yuan; compared as lowerBound * 100) belong to
 * the group labelName.
 */
public class WaterfallFlowGroupBean {

    private String labelName;
    private double lowerBound;

    public String getLabelName() {
        return labelName;
    }

    public double getLowerBound() {
        return lowerBound;
    }
}
