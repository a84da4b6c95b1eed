/*
 * Empty marker event; its arrival alone hides the skeleton.
 */
package com.pritania.event;

// The first welfare page has loaded: hide the home skeleton
public class HideFirstWelfareSkeletonEvent {

    public HideFirstWelfareSkeletonEvent() {
    }

}
