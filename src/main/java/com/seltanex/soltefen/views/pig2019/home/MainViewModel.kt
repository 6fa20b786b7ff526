package com.seltanex.soltefen.views.pig2019.home

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.text.TextUtils
import analytics.EventTracker
import app.babies.FamilyMemberCache
import com.seltanex.soltefen.base.activity.ActivityBaseHelper
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.UriIntentFactory
import com.seltanex.soltefen.helper.ext.launchOnIo
import com.seltanex.soltefen.views.pig2019.timeline.timelinebook.SendRequestActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class MainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Created with no replay or buffer, so emit suspends until current collectors receive the
     * code, and a code emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<String>()
    val events: SharedFlow<String> = mutableEvents

    private fun isPrintbookLink(code: String): Boolean {
        val uri = Uri.parse(code)
        val scheme = uri.scheme?.lowercase()
        // A string with no host, such as plain text, returns false here before the scheme is
        // checked.
        val host = uri.host?.lowercase() ?: return false
        return (scheme == "http" || scheme == "https") &&
            (host == "printbook.example" || host.endsWith(".printbook.example"))
    }

    fun processQrCode(activity: Activity, qrcode: String) {
        if (TextUtils.isEmpty(qrcode)) return
        launchOnIo {
            qrcode.apply {
                when {
                    startsWith("qrcode_") -> {
                        EventTracker.trackFailureReasons("qr_code_scan_result", "web_login", qrcode)
                        mutableEvents.emit(qrcode)
                    }

                    isPrintbookLink(qrcode) -> {
                        // -1L marks "no current member" and is only used as the tracking id for
                        // the events below.
                        val babyId = FamilyMemberCache.getInstance().currentMember?.babyId ?: -1L
                        EventTracker.trackFailureReasons(
                            "qr_code_scan_result",
                            "timeline_book",
                            qrcode
                        )
                        // Read the short link's redirect target without following it
                        val conn = URL(qrcode).openConnection() as HttpURLConnection
                        // Redirects are not followed, so the 3xx response's Location header can be
                        // read directly; getHeaderField sends the request and returns null when no
                        // such header exists.
                        conn.instanceFollowRedirects = false
                        conn.connectTimeout = 10 * 1000
                        val redirectUrl = conn.getHeaderField("Location")
                        conn.disconnect()
                        // A missing Location becomes an empty URI whose path matches neither book
                        // path, so nothing opens.
                        val uri = Uri.parse(redirectUrl ?: "")
                        if (uri.path == "/baby_timeline_books") {
                            val babyCode = uri.getQueryParameter("baby_code")
                            val eventId = uri.getQueryParameter("event_id")
                            val momentId = uri.getQueryParameter("moment_id")
                            val member = FamilyMemberCache.getInstance()
                                .getMemberByIdentifier(babyCode)
                            EventTracker.trackEventDetailed(
                                babyId,
                                "printbooks_qr_scan",
                                "from",
                                "familyapp",
                                "baby_id",
                                "${member?.babyId ?: 0L}"
                            )
                            // Book opening must run on the main thread, and the network call may
                            // outlast the activity, hence the isFinishing and isDestroyed check.
                            withContext(Dispatchers.Main) {
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    ActivityBaseHelper.openTimelineBookForCode(
                                        activity,
                                        babyCode,
                                        eventId,
                                        momentId
                                    )
                                }
                            }
                        } else if (uri.path == "/baby_birthday_books") {
                            // Keeps every query parameter in URL order; a repeated name keeps only
                            // its first value, because getQueryParameter returns the first match.
                            val map = LinkedHashMap<String, String?>()
                            uri.queryParameterNames.forEach {
                                map[it] = uri.getQueryParameter(it)
                            }
                            val babyCode = uri.getQueryParameter("baby_code")
                            val member = FamilyMemberCache.getInstance()
                                .getMemberByIdentifier(babyCode)
                            EventTracker.trackEventDetailed(
                                babyId,
                                "printbooks_qr_scan",
                                "from",
                                "familyapp",
                                "baby_id",
                                "${member?.babyId ?: 0L}"
                            )
                            withContext(Dispatchers.Main) {
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    ActivityBaseHelper.openBirthdayBookForCode(
                                        activity,
                                        babyCode,
                                        map
                                    )
                                }
                            }
                        }
                    }

                    !startsWith("familyapp://") -> {
                        EventTracker.trackFailureReasons("qr_code_scan_result", "find_baby", qrcode)
                        withContext(Dispatchers.Main) {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                SendRequestActivity.launch(activity, qrcode)
                            }
                        }
                    }

                    else -> {
                        withContext(Dispatchers.Main) {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                UriIntentFactory.openUrl(activity, qrcode, "main_webview")
                            }
                        }
                        EventTracker.trackFailureReasons("qr_code_scan_result", "familyapp", qrcode)
                    }
                }
            }
        }
    }
}
