/*
 * Pairs each photo, in input order, with whether the activity reports it detected.
 */
package com.seltanex.soltefen.views.time_image

import com.seltanex.soltefen.repository.server.model.Photo

private fun TimeImagePictureSelectActivity.detectionResults(
    photos: List<Photo>,
): List<Pair<Photo, Boolean>> = photos.map { it to isPhotoDetected(it) }
