package com.pritania.entity;

import java.util.List;

/**
 * Ad waterfall groups from app/getWaterfallFlowGroup, stored by SpWaterfallFlowGroup for TopOn.
 */
public class WaterfallFlowGroupWrapperBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * A group: labelName is the user-value label sent to TopOn; the group applies from an eCPM of
     * lowerBound * 100.
     */
    public static class Item {
        private String labelName;
        private double lowerBound;

        public String getLabelName() {
            return labelName;
        }

        public double getLowerBound() {
            return lowerBound;
        }
    }
}
