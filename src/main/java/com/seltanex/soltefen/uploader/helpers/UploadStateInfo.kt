/*
 * Holds upload queue counters by state, plus image, video and per-type error tallies. Its
 * predicates classify the whole queue using only the state counters. reset restores the default
 * title and content strings and zeroes every counter, and init calls it so each new instance
 * starts the same way.
 */
package com.seltanex.soltefen.uploader.helpers

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global

class UploadStateInfo {
    var title: String? = null
    var content: String? = null
    var waiting = 0
    var uploading = 0
    var pause = 0
    var error = 0
    var complete = 0
    var images = 0
    var videos = 0
    var error_img = 0
    var error_vid = 0

    fun reset() {
        title = Global.getString(R.string.more_upload_queue)
        content = Global.getString(R.string.auto_sync_scanning)
        waiting = 0
        uploading = 0
        pause = 0
        error = 0
        complete = 0
        images = 0
        videos = 0
        error_img = 0
        error_vid = 0
    }

    fun isAllTaskPaused(): Boolean {
        return waiting == 0 && uploading == 0 && pause > 0
    }

    fun isAllTaskFail(): Boolean {
        // Paused takes precedence over failed: with w=0, u=0, p=1 and e=2 the queue counts as
        // paused, not failed.
        return waiting == 0 && uploading == 0 && error > 0 && !isAllTaskPaused()
    }

    fun isAllTaskDone(): Boolean {
        // When every counter is zero this returns false, because at least one completed task is
        // required.
        return waiting == 0 && uploading == 0 && pause == 0 && error == 0 && complete > 0
    }

    fun hasNotUploadedTask(): Boolean {
        return waiting > 0 || uploading > 0 || pause > 0 || error > 0
    }

    fun getTotalTaskCount(): Int {
        // images, videos, error_img and error_vid are not part of this total or of toString.
        return waiting + uploading + pause + error + complete
    }

    override fun toString(): String {
        return "w:$waiting u:$uploading p:$pause e:$error c:$complete"
    }

    init {
        reset()
    }
}
