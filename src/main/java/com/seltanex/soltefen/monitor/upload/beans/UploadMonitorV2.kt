/*
 * Samples device-wide upload traffic while upload tasks are pending and reports the speed. start
 * sets a flag, then an IO task waits 3 s, reads total sent bytes, waits 5 s and reads again,
 * checking for pending tasks before each step and clearing the flag on each early exit.
 */
package com.seltanex.soltefen.monitor.upload.beans

import network.NetworkUtils
import android.net.TrafficStats
import android.os.SystemClock
import com.soltefen.th_base.thread.ThreadHelper
import upload.UploadTaskManager
import view.Logger2
import analytics.EventTracker

class UploadMonitorV2{
    companion object {
        /**
         * Set by start and left true after a completed report, so later calls return at once.
         */
        private var isRecorded = false
        fun start(){
            if(isRecorded){
                return
            }
            isRecorded = true
            ThreadHelper.runOnIO {
                if (!UploadTaskManager.getInstance().hasUnuploadedTask()) {
                    isRecorded = false
                    return@runOnIO
                }
                SystemClock.sleep(3000L)

                if (!UploadTaskManager.getInstance().hasUnuploadedTask()) {
                    isRecorded = false
                    return@runOnIO
                }
                val time1 = System.currentTimeMillis()
                val traffic1 = TrafficStats.getTotalTxBytes()
                SystemClock.sleep(5000L)
                if (!UploadTaskManager.getInstance().hasUnuploadedTask()) {
                    isRecorded = false
                    return@runOnIO
                }
                // Counts bytes sent by the whole device, not only uploads; no growth ends the run.
                val moreTrafficBytes: Long = TrafficStats.getTotalTxBytes() - traffic1
                if (moreTrafficBytes < 1L) {
                    isRecorded = false
                    return@runOnIO
                }
                val time2 = System.currentTimeMillis()
                // Both divisions are integer: 512000 bytes over 5004 ms gives 500 / 5 = 100.0
                // KB/s.
                val speed = (moreTrafficBytes / 1024).toFloat() / ((time2 - time1) / 1000)
                Logger2.logDebug("H3c", "上传速度：${speed}KB/s")
                EventTracker.trackFailureReasons(
                    "Upload_Speed",
                    "$speed",
                    if (NetworkUtils.isWifi()) "wifi" else "4G"
                )
            }
        }
    }
}
