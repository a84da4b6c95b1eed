/*
 * Wraps the list of ad waterfall groups, whose element type comes from the shared basic library.
 */
package com.pritania.entity;

import com.sw.basiclib.entity.WaterfallFlowGroupBean;

import java.util.List;

/**
 * Ad waterfall groups from app/getWaterfallFlowGroup, stored by SpWaterfallFlowGroup for TopOn.
 */
public class WaterfallFlowGroupWrapperBean {

    private List<WaterfallFlowGroupBean> list;

    public List<WaterfallFlowGroupBean> getList() {
        return list;
    }
}
