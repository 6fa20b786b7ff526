/*
 * Collects each selected baby's family relations with blocking server calls and hands the
 * resulting map to onSuccess on the main thread, with _loadingState true for the whole run.
 */
package com.seltanex.soltefen.views.calendar.viewmodel

import app.babies.FamilyMemberCache
import com.seltanex.soltefen.models.IMember
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScheduleViewModel.fetchMemberFamilyMap(
    selectedBabyIds: List<Long>,
    onSuccess: (Map<Long, List<IMember>>) -> Unit
) {
    // 展示"正在加载成员名单"状态
    withContext(Dispatchers.Main) { _loadingState.value = true }
    try {
        // 遍历每个选择了事件的成员，逐个获取其家庭关联
        val map = selectedBabyIds.mapNotNull<Long, Pair<Long, List<IMember>>> { babyId ->
            // 通过babyId找到对应的成员信息
            val member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId)
            // Babies missing from the cache or without mId get no key, so onSuccess may get fewer
            // entries than selectedBabyIds; for example, three IDs with one uncached give two.
            val mId = member?.mId ?: return@mapNotNull null
            // 同步调用API获取该成员的家庭关联列表，失败时返回null
            val relations = try {
                FamilyServerFactory.fetchRelationsCall(mId).execute().body()
            } catch (e: Exception) {
                null
            }
            // 过滤掉自己，只保留其他家庭成员
            babyId to (relations?.list?.filter { it.babyId != babyId } ?: emptyList())
        }.toMap()
        // 在主线程回调结果
        withContext(Dispatchers.Main) { onSuccess(map) }
    } finally {
        // 无论成功失败，都关闭"正在加载"状态
        withContext(Dispatchers.Main) { _loadingState.value = false }
    }
}
