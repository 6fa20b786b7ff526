/*
 * Casts an event's photos and videos over DLNA to a renderer found on the local network. Registry
 * callbacks fill a Compose list of devices, and connect opens a DeviceControl to the chosen one.
 * Playback then walks the moments in order: each successful send moves the index on and posts the
 * next play on the main handler. When few moments remain ahead, further pages are fetched and
 * appended, and when the current event has no next page the code switches to another event tag.
 * Callers register the listener and connect before any playback, because deviceControl is assigned
 * only in connect.
 */
package com.seltanex.soltefen.views.vipplus.casting

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import app.media.url.ImageLoader2
import com.android.cast.dlna.dmc.DLNACastManager
import com.android.cast.dlna.dmc.OnDeviceRegistryListener
import com.android.cast.dlna.dmc.control.DeviceControl
import com.android.cast.dlna.dmc.control.OnDeviceControlListener
import com.android.cast.dlna.dmc.control.ServiceActionCallback
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.models.NEvents
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.NEventsFactory
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData
import schedulers.ThreadPools
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import kotlin.math.max
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.model.TransportState
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class CastingViewModel(application: Application) :
    BaseViewModel(application), OnDeviceRegistryListener {

    companion object

    /**
     * A snapshot-state list, so the UI recomposes on change; it is changed only from main-handler
     * posts or from searchDevices.
     */
    private val devices = mutableStateListOf<Device>()
    private val moments = mutableListOf<NMoment>()
    /**
     * After a successful send this already points at the next moment to play, not at the one being
     * shown.
     */
    private var currentIndex: Int = 0
    private var takenAt: Long = 0
    private var babyId: Long = 0
    private var connected: Boolean = false

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var scheduledRunnable: Runnable? = null
    lateinit var deviceControl: DeviceControl

    /**
     * Null means the current eventId has no further pages, which makes playCurrentMoment look up
     * another event tag.
     */
    private var nextPage: Int? = 1
    private var eventId = ""

    fun searchDevices() {
        try {
            devices.clear()
            DLNACastManager.search()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cacheTestImage() {
        // Picks a locale-specific asset and then always copies it to the same cache file name,
        // overwriting any earlier copy.
        val testAssetImagePath = if (DensityUtils.isSimplifiedChinese()) {
            "casting_test_images/ic_casting_for_test_cn.jpeg"
        } else if (DensityUtils.isTraditionalChinese()) {
            "casting_test_images/ic_casting_for_test_tw.jpeg"
        } else {
            "casting_test_images/ic_casting_for_test_en.jpeg"
        }

        // 复制assets目录下的图片到缓存目录
        context.assets.open(testAssetImagePath).use { input ->
            val file =
                context.cacheDir.resolve("ic_casting_for_test.jpeg")
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    fun playTestUrl() {
        val localIp = getLocalIp()
        // The first argument is the video flag, as in playCurrentMoment; deviceControl must
        // already be set by connect.
        deviceControl.setAVTransportURI(false, "http://${localIp}:8989/casting_test", "")
    }

    fun loadEvents(eventId: NEvents?, page: Int?, index: Int) {
        // The list is cleared and index and page are set before the null checks, so a null event
        // or id leaves an empty list and starts nothing.
        moments.clear()
        this.currentIndex = index
        nextPage = page
        (eventId?.moments ?: return).let {
            moments.addAll(it)
        }
        this.eventId =
            eventId.id ?: return
        this.takenAt = eventId.taken_at_gmt
        babyId = eventId.baby_id
        // Playback starts only when both the timestamp and baby_id are positive, since the
        // next-event lookup needs them.
        if (takenAt <= 0) return
        if (babyId <= 0) return
        playCurrentMoment()
    }

    fun onDestroy() {
        DLNACastManager.unregisterListener(this)
        connected = false
        cancelScheduled()
    }

    override fun onDeviceAdded(device: Device) {
        // Devices are added and removed on the main thread, so the state list is changed from that
        // one thread.
        mainHandler.post {
            addDevice(device)
        }
    }

    override fun onDeviceRemoved(device: Device) {
        mainHandler.post {
            removeDevice(device)
        }
    }

    val deviceList: List<Device>
        get() = devices

    private fun addDevice(device: Device) {
        if (!devices.contains(device)) {
            devices.add(device)
        }
    }

    private fun removeDevice(device: Device) {
        if (devices.contains(device)) {
            devices.remove(device)
        }
    }

    fun connect(device: Device, onSuccess: () -> Unit, onFailed: () -> Unit) {
        // The callbacks only flip connected and report to the caller; transport state changes are
        // ignored.
        deviceControl = DLNACastManager.connectDevice(device, object : OnDeviceControlListener {
            override fun onConnected(device: Device) {
                connected = true
                onSuccess()
            }

            override fun onDisconnected(device: Device) {
                connected = false
                onFailed()
            }

            override fun onAvTransportStateChanged(state: TransportState) {
            }
        })
    }

    fun disconnect(device: Device) {
        // Clearing the flag first makes any pending playback runnable a no-op, even though it is
        // not removed here.
        connected = false
        // 发送停止播放的指令
        deviceControl.stop()
        DLNACastManager.disconnectDevice(device)
    }

    fun getLocalIp(): String? {
        try {
            // Returns the first IPv4 site-local address (10/8, 172.16/12 or 192.168/16) on an
            // interface that is up and not loopback, or null if none is found or enumeration
            // throws.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                if (intf.isUp && !intf.isLoopback) {
                    val addrs = Collections.list(intf.inetAddresses)
                    for (addr in addrs) {
                        if (addr is Inet4Address && addr.isSiteLocalAddress) {
                            return addr.hostAddress
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    fun registerListener() {
        DLNACastManager.registerDeviceListener(this)
    }

    fun playPrevious() {
        if (!connected) return
        cancelScheduled()

        if (currentIndex > 0) {
            // The index already points past the current moment, so step back two
            currentIndex -= 2
            // Example: index 3 means moment 2 is playing, so 3 - 2 = 1; index 1 gives -1, which is
            // clamped so moment 0 plays again.
            currentIndex = max(currentIndex, 0)
            playCurrentMoment()
        }
    }

    fun playCurrentMoment() {
        if (!connected) {
            // Sends stop even though the flag is false; like every use of deviceControl, this
            // needs connect to have run first.
            deviceControl.stop()
            return
        }
        cancelScheduled()
        if (moments.size > currentIndex) {
            val moment = moments[currentIndex]
            var isVideo = false
            val url = if (moment.isVideo) {
                isVideo = true
                moment.videoOnlineUrl
            } else {
                moment.getPicture(false, false, ImageLoader2.screenHeight)
            }
            deviceControl.setAVTransportURI(
                isVideo,
                url,
                "",
                object : ServiceActionCallback<Unit> {
                    override fun onSuccess(result: Unit) {
                        // The index advances only on success, so playPrevious and resumePlayback
                        // treat it as one past the moment on screen.
                        currentIndex++
                        scheduledRunnable = object : Runnable {
                            override fun run() {
                                if (connected)
                                    playCurrentMoment()
                            }
                        }
                        mainHandler.postDelayed(
                            scheduledRunnable!!,
                            if (isVideo) moment.duration * 1000 else 5000
                        )
                    }

                    override fun onFailure(msg: String) {
                        // On failure the index is not moved, so the same moment is retried after 5
                        // seconds for as long as the device stays connected.
                        scheduledRunnable = object : Runnable {
                            override fun run() {
                                if (connected)
                                    playCurrentMoment()
                            }
                        }
                        mainHandler.postDelayed(scheduledRunnable!!, 5000)
                    }

                }
            )
        }

        // This runs right away, before the async callback moves the index on. Example: with 20
        // moments and index 16, 16 > 15, so more are fetched.
        if (currentIndex > moments.size - 5) {
            if (nextPage != null) {
                loadNextPage()
            } else {
                val event =
                    NEventsFactory.getInstance().getEventTag(babyId, takenAt)
                if (!event.isNullOrEmpty()) {
                    // Switches to the looked-up event and loads it from the default page, because
                    // the page is null.
                    eventId = event!!
                    nextPage = null
                    loadNextPage()
                }
            }
        }
    }

    fun resumePlayback() {
        if (!connected) return
        // Restarts from currentIndex, which after a success is the moment after the one last
        // shown.
        cancelScheduled()

        playCurrentMoment()
    }

    fun cancelScheduled() {
        scheduledRunnable?.let {
            mainHandler.removeCallbacks(it)
            scheduledRunnable = null
        }
    }

    fun loadNextPage() {
        // Asks for 24 items per page for the current eventId and nextPage, works on the album
        // scheduler and delivers on the main thread.
        NEventsFactory.getInstance().observeAlbumSocialData(
            eventId, nextPage, 24, null
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(ThreadPools.albumScheduler())
            .subscribe(object : Subscriber<AlbumSocialData>() {
                override fun onCompleted() {
                }

                // Errors are swallowed, so nextPage stays as it was and a later near-end check
                // will try again.
                override fun onError(e: Throwable?) {
                }

                override fun onNext(events: AlbumSocialData) {
                    // Results are appended rather than replacing the list, so currentIndex stays
                    // valid across pages.
                    nextPage = events.next_page
                    moments.addAll(events.moments)
                    takenAt = events.taken_at_gmt
                }
            })
    }
}
