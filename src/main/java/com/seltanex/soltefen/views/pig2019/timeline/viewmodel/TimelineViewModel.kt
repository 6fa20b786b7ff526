/*
 * Turns a baby's timeline events into stored face records, runs on-device face detection on their
 * thumbnails, reports the results to the server, and separately uploads stored moment vectors.
 * scanTimelineFace reads events changed since a saved cursor, inserts MomentFace rows, advances
 * the cursor and calls detectFaceWithBaby. That calls reportServerForBaby, which waits a minute
 * and calls detection again, so the two repeat while unreported rows remain. The vector upload
 * also repeats itself with delays. The flags scanStarted and sendingVector, and the shared
 * companion faceDetectState, stop a second call from starting a parallel loop.
 */
package com.seltanex.soltefen.views.pig2019.timeline.viewmodel

import aiface.FaceDetector
import android.app.Application
import app.babies.FamilyMemberCache
import app.media.url.ImageLoader2
import analytics.EventTracker
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.database.entity.MomentFace
import com.seltanex.soltefen.database.entity.MomentVector
import com.seltanex.soltefen.helper.StringFormatUtils
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.helper.ext.launchOnIo
import com.seltanex.soltefen.models.SendVectorBean
import com.seltanex.soltefen.moment.EventOfflineDao
import com.seltanex.soltefen.repository.server.factory.ServerApi
import com.seltanex.soltefen.views.pig2019.data.Faces
import com.seltanex.soltefen.views.pig2019.data.MomentFacesReportData
import com.soltefen.ai.SolteFenAI
import kotlinx.coroutines.delay
import upload.UploadTokenManager

class TimelineViewModel(application: Application) : BaseViewModel(application) {
    val database by lazy { com.seltanex.soltefen.database.getDatabase(context) }

    /**** face detect ***/
    suspend fun detectFaceWithBaby(babyId: Long) {
        // Without an upload token no thumbnail URL can be built, so the whole pass is skipped and
        // faceDetectState stays as it was.
        val file = UploadTokenManager.getUploadToken() ?: return
        val ins = SolteFenAI.get()
        // The model load and the faceDetectState check happen only while the core reports busy; a
        // positive state then ends the call before any row is read.
        if (ins.isCoreBusy()) {
            if (!ins.isModelLoaded()) {
                ins.loadModel(context)
            }
            if (ins.isCoreReady()) {
                if (faceDetectState > 0) {
                    return
                }
                ins.configure(false)
            }
        }
        // Marks detection as running; it is set back to -1 only after reporting returns, so an
        // exception leaves it at 0.
        faceDetectState = 0

        val unDetected = database.momentFaceDao().findUnDetected(babyId)
        unDetected.forEach {
            val pic = it.picture
            val imageUrl = ImageLoader2.buildImageUrl(file.service, pic, ImageLoader2.thumbSize)
            // A row whose bitmap cannot be fetched stays undetected and is retried on a later
            // pass.
            val bitmap = ImageLoader2.getInstance().getBitmapDefault(file.service, imageUrl, "TimelineViewModel_detectFaceWithBaby")
            if (bitmap != null) {
                it.faces = FaceDetector.detectFaces(bitmap)
                it.detected = true

                database.momentFaceDao().insertOrUpdate(it)
            }
        }

        if (unDetected.isNotEmpty()) {
            // The logged count covers every undetected row found, including those whose bitmap
            // failed.
            EventTracker.trackFailureReasons("timeline_face_detect", babyId.toString(), unDetected.size.toString())
        }
        reportServerForBaby(babyId)
        faceDetectState = -1
    }



    /**
     * Sends every unreported row, with missing faces sent as "[]". On success the rows are marked
     * reported and the reported share is logged, e.g. 30 of 40 gives "0.75". An empty list or any
     * failure ends the call without detecting again.
     */
    suspend fun reportServerForBaby(babyId: Long) {
        try {
            val unReported = database.momentFaceDao().findUnReported(babyId)
            if (unReported.isEmpty()) {
                return
            }

            val faces = unReported.map {
                Faces(it.momentId, it.faces ?: "[]")
            }

            val reportData = MomentFacesReportData(babyId, faces)
            val call = ServerApi.reportFaces(reportData).execute()
            if (call.isSuccessful) {
                val needUpdate = unReported.map {
                    // This flag is set only on the in-memory objects; the stored rows are updated
                    // by moment id below.
                    it.reported = true
                    it.momentId
                }

                database.momentFaceDao().updateReported(needUpdate)

                val allCount = database.momentFaceDao().allCount(babyId)
                val reported = database.momentFaceDao().reportedCount(babyId)
                if (allCount > 0) {
                    EventTracker.trackFailureReasons("timeline_face_report_precent", babyId.toString(), String.format("%.2f", reported / allCount.toFloat()))
                }
            }

            // The one-minute wait paces the detect-and-report cycle, since the detection below
            // calls this method again.
            delay(60 * 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            detectFaceWithBaby(babyId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * scanStarted stops a second scan while one is running and is cleared on both exit paths.
     */
    fun scanTimelineFace(babyId: Long) {
        if (scanStarted) {
            return
        }
        scanStarted = true
        launchOnIo {
            try {
                // The cursor is moment_face's updatedAt (milliseconds); updated_at_in_db is in seconds.
                val updatedAt = FaceDetector.getEventsUpdatedAt(babyId) / 1000
                val list = EventOfflineDao().getEventsUpdatedSince(babyId, updatedAt) ?: emptyList()
                val momentFaceList = ArrayList<MomentFace>()

                list.forEach { event ->
                    val moments = event.coverMoments
                    if (!moments.isNullOrEmpty()) {
                        // Cover moments and ids containing a hyphen are never stored.
                        val selectMoments = moments.filter {
                            !it.cover && !StringFormatUtils.containsHyphen(it.id)
                        }

                        selectMoments.forEach {
                            // A moment that already has a faces string gets hasFace true for both
                            // trailing flags.
                            val hasFace = !it.faces_str.isNullOrEmpty()
                            // Converts seconds to milliseconds, e.g. 1700.5 becomes 1700500.
                            momentFaceList.add(MomentFace(it.id, event.id, babyId, it.type, it.taken_at_gmt, (1000 * event.updated_at_in_db).toLong(), it.realPicture, it.faces_str, hasFace, hasFace))
                        }
                    }
                }

                if (momentFaceList.isNotEmpty()) {
                    database.momentFaceDao().insert(momentFaceList)
                    // The cursor comes from the largest stored updatedAt, not from the events just
                    // read.
                    val maxUpdatedAt = database.momentFaceDao().getLastUpdateAt(babyId)
                    FaceDetector.setEventsUpdatedAt(babyId, maxUpdatedAt)
                    EventTracker.trackFailureReasons("timeline_face_find", babyId.toString(), momentFaceList.size.toString())
                }

                detectFaceWithBaby(babyId)
                // Cleared only after detection, with its nested report and re-detect calls, has
                // returned.
                scanStarted = false
            } catch (e: Exception) {
                scanStarted = false
                e.printStackTrace()
            }
        }
    }

    /**
     * Works only for a family member with isAIBigEvent. currentBabyId is updated even while a send
     * is running, so the running loop uses the new id on its next pass.
     */
    fun startSendVectorToServer(babyId: Long) {
        val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
        if (member == null || !member.isAIBigEvent()) {
            return
        }
        currentBabyId = babyId
        if (sendingVector) {
            return
        }
        launchInViewModelScope {
            this@TimelineViewModel.sendMomentVector()
        }
    }

    private suspend fun sendMomentVector() {
        sendingVector = true
        // If the last send was under 10 seconds ago, the loop waits a full 10 seconds; the initial
        // -1 means the first send never waits.
        if (System.currentTimeMillis() - lastSendTime < 10000) {
            delay(10000)
        }

        try {
            val notReportVector = com.seltanex.soltefen.database.ObjectBoxDatabase.getDatabase().momentVectorDao().getNotReportVector(currentBabyId)
            if (notReportVector.isEmpty()) {
                sendingVector = false
                return
            }
            val vectors = LinkedHashMap<String, FloatArray>()
            val reports = mutableListOf<MomentVector>()
            notReportVector.forEach {
                // Vectors without int8 data are neither sent nor marked reported.
                if (it.vector_int8 != null) {
                    vectors[it.momentId.toString()] = it.vector_int8!!
                    reports.add(it.reported())
                }
            }

            val resp = ServerApi.sendVector(SendVectorBean(currentBabyId, vectors)).execute()
            // Only status 204 counts as success; any other code leaves the vectors unreported, so
            // the next pass sends them again.
            if (resp.raw().code == 204) {
                com.seltanex.soltefen.database.ObjectBoxDatabase.getDatabase().momentVectorDao().putMomentsVector(reports)
            }
            lastSendTime = System.currentTimeMillis()
            // After 15 seconds the recursive call below sends the next batch; the loop ends when
            // nothing is left or an exception clears sendingVector.
            delay(15000)
        } catch (e: Exception) {
            sendingVector = false
            e.printStackTrace()
            return
        }

        try {
            sendMomentVector()
        } catch (e: Exception) {
            sendingVector = false
            e.printStackTrace()
        }
    }

    companion object {
        /** Face detection state: -1 when idle, 0 while detecting; a positive value skips detection. **/
        var faceDetectState = -1
    }

    /**
     * Holds -1 until startSendVectorToServer sets the baby to send for.
     */
    private var currentBabyId = -1L

    private var scanStarted = false
    private var sendingVector = false

    private var lastSendTime = -1L
}
