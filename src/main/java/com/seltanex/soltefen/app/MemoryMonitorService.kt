/*
 * Samples the app's Java heap every three seconds on a background coroutine while this service
 * runs, tracking the peak used size and building a used/total/peak summary in megabytes. The
 * companion starts the service and keeps the live instance so stop() can reach it. The first time
 * the peak passes 500 MB, a status line is sent as a statistics event for sampled users and the
 * service stops itself; onDestroy then cancels the loop and clears state.
 */
package com.seltanex.soltefen.app

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.moment.NMomentFactory
import com.seltanex.soltefen.repository.provider.UserProvider
import com.soltefen.ai.SolteFenAI
import com.soltefen.th_base.app.AppStatusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.garvanor.foundation.helper.LogHelper
import java.util.concurrent.atomic.AtomicBoolean

class MemoryMonitorService : LifecycleService() {
    private var launchScope: Job? = null
    /**
     * Guards against a second polling loop when onStartCommand is delivered again; onDestroy
     * clears it.
     */
    private val processing = AtomicBoolean(false)
    /**
     * Highest used-heap size in bytes seen since onCreate; it only grows.
     */
    private var maxMemoryUsed: Long = 0L
    /**
     * Limits the 500 MB report to one per service instance.
     */
    private var postedMessage = false
    companion object {
        private var instance: MemoryMonitorService? = null
        fun start(context: Context) {
            // Does nothing unless the device check passes; any Throwable from startService is
            // swallowed, so callers never fail.
            if (!DeviceUtils.isUpAsO()) return
            try {
                context.startService(Intent(context, MemoryMonitorService::class.java))
            } catch (_: Throwable) {}
        }

        fun stop() {
            // Does nothing when no instance is alive, since onDestroy clears it.
            instance?.stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        process()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        maxMemoryUsed = 0L
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the polling loop so no samples or reports follow the destroy.
        launchScope?.cancel()
        processing.set(false)
        maxMemoryUsed = 0L
        instance = null
    }

    private fun process() {
        if (processing.get()) return
        processing.set(true)
        LogHelper.e("开启内存监控" + Thread.currentThread().name)
        launchScope = lifecycleScope.launch(Dispatchers.Default) {
            // Runs until cancelled, either by onDestroy or with the lifecycle scope.
            repeat(Int.MAX_VALUE) {
                delay(3000)
                memoryMonitor()
            }
        }
    }

    private fun memoryMonitor(): String {
        val runtime = Runtime.getRuntime()
        val freeSize = runtime.freeMemory()
        val totalSize = runtime.totalMemory()
        // Used size is allocated heap minus its free part: 300 MB total with 100 MB free gives 200
        // MB.
        val usedSize = totalSize - freeSize
        if (usedSize > maxMemoryUsed) {
            maxMemoryUsed = usedSize
        }

        // Converts bytes to megabytes with two decimals, so 104857600 bytes gives 100.00.
        val usedMemory = java.lang.String.format("%.2f", usedSize / 1024F / 1024)
        val totalMemory = java.lang.String.format("%.2f", totalSize / 1024F / 1024)
        val maxMemory = java.lang.String.format("%.2f", maxMemoryUsed / 1024F / 1024)

        val msg = "内存信息： " + usedMemory + "/" + totalMemory + "M Max: " + maxMemory + "M"
        // The threshold is 524288000 bytes and is checked against the peak, so once crossed it
        // fires on the next sample unless already posted.
        if (maxMemoryUsed > 500 * 1024 * 1024L && !postedMessage) {//500mb
            postedMessage = true
            val ai_enabled = SolteFenAI.getInstance().isEnabled()
            var msg = "AI:" + ai_enabled + "|sing:" + (ai_enabled && SolteFenAI.getInstance().isScanning())
            msg += " upload:" + NMomentFactory.getInstance().hasAllUnUploadedMoments() + " time:" + ((System.currentTimeMillis() - AppStatusHelper.appLaunchTime) / 1000) + " his:" + AppStatusHelper.history
            // only report for a sample of users
            if (UserProvider.getUserId() > 0 && UserProvider.getUserId() % 10 == 1L) {
                // User id 21 is reported; 20 and 0 are not.
                THStatisticsUtils.recordEventOnlyToOurServer("OOM-500", msg)
            }
            // This ends monitoring after the single report, through onDestroy.
            stop()//释放资源
        }
        // Returns the outer summary; the status text built inside the if block is used only for
        // the event.
        return msg
    }
}
