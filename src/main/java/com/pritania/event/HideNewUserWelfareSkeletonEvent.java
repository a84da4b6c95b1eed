/*
 * Empty marker event; its arrival alone hides the skeleton.
 */
package com.pritania.event;

// The first new-user welfare page has loaded: hide the skeleton
public class HideNewUserWelfareSkeletonEvent {

    public HideNewUserWelfareSkeletonEvent() {
    }

}
