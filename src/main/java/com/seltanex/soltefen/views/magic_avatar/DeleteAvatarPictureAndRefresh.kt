/*
 * Deletes a magic-avatar moment from the local cache on the IO dispatcher, then continues in the
 * caller's context.
 */
package com.seltanex.soltefen.views.magic_avatar

import com.seltanex.soltefen.R
import app.db2.MagicAvatarCache
import app.dialog.ToastUtils
import app.media5.MediaItem2
import app.moment.MomentMedia
import com.seltanex.soltefen.views.image_tag.milestone.event.DeleteBigShowMomentEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import eventbus.EventBus
import java.util.concurrent.CancellationException

/**
 * 从本地库中删除魔法头像图片，广播删除事件后刷新页面。
 *
 * @param id 要删除的图片 id
 */
suspend fun deleteAvatarPictureAndRefresh(
    data: MediaItem2,
    fragment: MagicAvatarFragment,
    id: String?
) {
    try {
        withContext(Dispatchers.IO) {
            // A null id throws here; the catch below turns that into the failure toast.
            MagicAvatarCache.deleteMoment(id!!)
        }
        (data as? MomentMedia)?.moment?.let {
            EventBus.getDefault().post(MagicAvatarUpdateEvent(it.baby_id))
        }
        EventBus.getDefault().post(DeleteBigShowMomentEvent(data))
        fragment.onPictureDeleted()
        fragment.refreshData()
    } catch (e: Exception) {
        // Cancellation is rethrown so coroutine cancellation still propagates; any other exception
        // only shows a toast.
        if (e is CancellationException) throw e
        ToastUtils.showToastRes(R.string.operation_failed)
    }
}
