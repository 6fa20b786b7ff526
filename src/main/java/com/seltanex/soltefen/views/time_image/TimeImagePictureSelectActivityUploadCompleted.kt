/*
 * Finishes one upload by fetching its moment, then updates selection state on the main thread.
 */
package com.seltanex.soltefen.views.time_image

import app.media.url.ImageLoader2
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.moment.MomentManager
import com.seltanex.soltefen.views.time_image.model.TimeImagePictureSelectResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Replaces the pending local entry with the uploaded moment, or marks the upload as failed.
private suspend fun TimeImagePictureSelectActivity.handleUploadCompleted(taskId: String) {
    // Fetched before switching to Main, so the lookup runs on the caller's dispatcher.
    val uploaded = MomentManager.getInstance().getPublicMoment(taskId, false)
    withContext(Dispatchers.Main) {
        // A task no longer pending was already resolved or dropped, so it is ignored.
        if (taskId !in pendingTaskIds) return@withContext

        val detectedIndex = selectedResults.indexOfFirst { it.id == taskId }
        if (uploaded == null || detectedIndex < 0 || uploaded.id.isEmpty()) {
            markUploadFailed(taskId)
            return@withContext
        }

        // Remembers the local picture under the new moment id before the entry switches to the
        // server thumbnail.
        uploadedPictureUrls[uploaded.id] = selectedResults[detectedIndex].picture_url
        selectedResults[detectedIndex] = TimeImagePictureSelectResult(
            id = uploaded.id,
            picture_url = uploaded.getPicture(ImageLoader2.THUMB_SIZE)!!,
        )
        pendingTaskIds.remove(taskId)
        pendingTaskMoments.remove(taskId)
    }
}
