/*
 * Carries the foreground flag and the activity whose lifecycle change triggered the post.
 */
package com.soltefen.th_base.app

import android.app.Activity

class AppStatusEvent(
  val isForeground: Boolean,
  val currentActivity: Activity
) {
}
