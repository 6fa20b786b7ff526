/*
 * Fetches, for each selected baby ID, the other family members from the server and stores the
 * result of filterFamilyByPrivacy on that map and privacy in reminderMapState. deletingState is
 * raised on the main thread before the blocking calls and lowered in finally.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.babies.FamilyMemberCache
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ScheduleViewModel.fetchMemberFamilyByPrivacy(
    selectedBabyIds: List<Long>,
    privacy: PigUploadPermissionActivity.PermissionState
) {
    // 展示加载状态
    withContext(Dispatchers.Main) { deletingState.value = true }
    try {
        // IDs with no cached member or no mId are dropped, while a failed call still gives its
        // baby an entry with an empty list.
        val map = selectedBabyIds.mapNotNull { babyId ->
            val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
            val mId = member?.mId ?: return@mapNotNull null
            val relations = try {
                FamilyServerFactory.fetchRelationsCall(mId).execute().body()
            } catch (e: Exception) {
                null
            }
            babyId to (relations?.list?.filter { it.babyId != babyId } ?: emptyList())
        }.toMap()
        withContext(Dispatchers.Main) {
            reminderMapState.value = filterFamilyByPrivacy(map, privacy)
        }
    } finally {
        // 无论成功失败，都关闭加载状态
        withContext(Dispatchers.Main) { deletingState.value = false }
    }
}
