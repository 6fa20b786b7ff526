/*
 * Adapts the activity's removeSelectedPhoto into a function object usable wherever a per-item
 * callback is expected.
 */
package com.seltanex.soltefen.views.time_image

import com.seltanex.soltefen.views.time_image.model.TimeImagePictureSelectResult

private class RemoveSelectedPhotoReference(
    private val receiver: TimeImagePictureSelectActivity,
) : Function1<TimeImagePictureSelectResult, Unit> {
    override fun invoke(item: TimeImagePictureSelectResult) = receiver.removeSelectedPhoto(item)
}
