/*
 * Tracks activities through lifecycle callbacks and posts AppStatusEvent on the default EventBus:
 * foreground on every resume, background once the last created activity is destroyed. init must
 * run first, or no callbacks arrive.
 */
package com.soltefen.th_base.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.greenrobot.eventbus.EventBus

object AppStatusHelper : Application.ActivityLifecycleCallbacks {

  var isAppForeground = false;

  val appLaunchTime = System.currentTimeMillis();
  var activeActivityCount = 0;

  fun init() {
    THBaseApplication.getInstance()?.registerActivityLifecycleCallbacks(this)
  }


  // names of created activities, without the "Activity" suffix
  val history = ArrayList<String>()

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    activeActivityCount++
    history.add(activity.javaClass.simpleName.replace("Activity", ""))
  }

  override fun onActivityDestroyed(activity: Activity) {
    // The count rises on create and falls on destroy, so pausing or stopping activities never
    // clears the flag; only reaching zero does.
    activeActivityCount--;
    if (activeActivityCount == 0) {
      isAppForeground = false;
      EventBus.getDefault().post(AppStatusEvent(isAppForeground, activity))
    }
  }


  override fun onActivityResumed(activity: Activity) {
    isAppForeground = true;
    EventBus.getDefault().post(AppStatusEvent(isAppForeground, activity))
  }

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

}
