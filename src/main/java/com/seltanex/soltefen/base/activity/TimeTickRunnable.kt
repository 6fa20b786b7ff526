/*
 * Logs and shows the time since the activity's scan began, formatted as minutes and seconds; it
 * sets a view, so it must run on the main thread.
 */
package com.seltanex.soltefen.base.activity

import android.widget.TextView

import com.seltanex.soltefen.R

import me.garvanor.foundation.helper.LogHelper

internal class TimeTickRunnable(private val task: StartTimerTask): Runnable {
    override fun run() {
        LogHelper.e("H5c", "LLL:"+ (System.currentTimeMillis()-task.activity.startTime))
        val elapsed = System.currentTimeMillis() - task.activity.startTime
        // For example, 125000 ms gives 125000/60000 = 2 and 125 % 60 = 5, shown as 02:05.
        task.activity.findViewById<TextView>(R.id.ai_test_time_tv)!!.setText(String.format("%02d:%02d", elapsed / 60000, elapsed / 1000 % 60))
    }
}
