package com.seltanex.soltefen.base.activity

import java.util.TimerTask

/**
 * Timer tick of [AITestActivity]: each run posts a [TimeTickRunnable] to the UI thread, which
 * shows the time elapsed since the scan started.
 */
internal class StartTimerTask(val activity: AITestActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(TimeTickRunnable(this))
    }
}
