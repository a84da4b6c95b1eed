/*
 * Keeps every activity that has been created and not yet destroyed in a list, oldest first, by
 * adding it in onActivityCreated and removing it in onActivityDestroyed; the other lifecycle
 * callbacks do nothing, and the list is read through getCurrentActivity, getActivityList and
 * exitApp.
 */
package com.pritania

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.LinkedList

class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Callers of getActivityList receive this same instance, so any change they make alters what
     * the callbacks track.
     */
    internal var list: LinkedList<Activity> =
        LinkedList<Activity>()

    /**
     * 退出应用
     */
    fun exitApp() {
        // Each tracked activity is asked to finish; entries leave the list only when
        // onActivityDestroyed later runs for them.
        for (activity in list) {
            activity.finish()
        }
    }

    override fun onActivityDestroyed(activity: Activity?) {
        if (activity != null) {
            // Removes the first matching entry; an activity that was never added leaves the list
            // unchanged.
            list.remove(activity)
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        activity?.let {
            list.add(it)
        }
    }

    /**
     * 返回队列
     */
    fun getActivityList(): LinkedList<Activity> {
        return list
    }

    /**
     * 获取顶部activity。就是当前activity
     */
    fun getCurrentActivity(): Activity {
        // Gives the most recently created live activity, not necessarily the one in the
        // foreground; throws NoSuchElementException when no activity is tracked.
        return list.last
    }

    override fun onActivityPaused(activity: Activity?) {}


    override fun onActivityResumed(activity: Activity?) {}

    override fun onActivityStarted(activity: Activity?) {}

    override fun onActivityStopped(activity: Activity?) {}

    override fun onActivitySaveInstanceState(
        activity: Activity?,
        outState: Bundle?
    ) {
    }
}
