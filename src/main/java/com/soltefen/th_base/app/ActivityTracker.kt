/*
 * Tracks activities through the application lifecycle callbacks. Each creation raises a live count
 * and records a shortened class name; each destruction lowers the count. When the count reaches
 * zero, the app is marked as not in the foreground and a false ActivityStateEvent is posted. Each
 * resume sets the flag and posts a true event. Nothing is tracked until register runs with an
 * application instance available.
 */
package com.soltefen.th_base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import event.ActivityStateEvent
import eventbus.EventBus

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    var isForeground = false
    private var activityCount = 0
    val startTime = System.currentTimeMillis()
    /**
     * Names are never removed, so this keeps every created activity in order, repeats included;
     * for example, MainActivity is stored as Main.
     */
    val activityNames: ArrayList<String> = ArrayList()
    fun register() {
        THBaseApplication.getInstance()?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCount++
        activityNames.add(activity.javaClass.simpleName.replace("Activity", ""))
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityCount--
        if (activityCount == 0) {
            isForeground = false
            EventBus.getDefault().post(ActivityStateEvent(false, activity))
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        isForeground = true
        EventBus.getDefault().post(ActivityStateEvent(true, activity))
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }


}
