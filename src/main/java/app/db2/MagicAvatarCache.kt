/*
 * Keeps weekly magic-avatar groups for each baby in the offline ORMLite database. Moments go into
 * the NMoment table, and each week's ordered moment IDs, layout, active flag and unread IDs go
 * into a week record. saveWeekGroups writes all weeks in one transaction and marks IDs that are
 * new to an active week as unread. getWeekGroups rebuilds active weeks from those IDs, and
 * deleteMoment, resetUnreadMoments and countUnreadMoments maintain or read the unread sets. Every
 * method except getWeekGroups and hasWeekGroups is @Synchronized on the object, so those calls
 * never run at the same time.
 */
package app.db2

import app.babies.FamilyMemberCache
import app.offlinecache.OfflineDataCacheHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.repository.db.models.MagicAvatarWeekEntity
import com.seltanex.soltefen.repository.server.model.MagicAvatarListResponse
import prefs.PreferenceStore
import com.j256.ormlite.misc.TransactionManager

object MagicAvatarCache {
    
    /**
     * 保存周栏目数据到缓存（支持增量更新 + 新动态标记）
     * @param babyId 宝宝ID
     * @param groups 周栏目列表
     */
    @Synchronized
    fun saveWeekGroups(babyId: Long, groups: List<MagicAvatarListResponse.WeekGroup>) {
        // An empty list returns before a transaction is opened, so stored weeks stay as they are.
        if (groups.isEmpty()) return
        val helper = OfflineDataCacheHelper.getInstance()
        // All weeks in one call commit or roll back together, so an exception in any week, such as
        // a null week, undoes the weeks already written.
        TransactionManager.callInTransaction(helper.getConnectionSource()) { syncWeekGroups(helper, groups, babyId) }
    }

    private fun syncWeekGroups(helper: OfflineDataCacheHelper, weekGroups: List<MagicAvatarListResponse.WeekGroup>, babyId: Long) {
        val nmomentDao = helper.getNMomentDao()
        for (wg in weekGroups) {
            val week = wg.week ?: throw IllegalArgumentException("Required value was null.")
            val moments = wg.moments ?: emptyList()
            val newIds = ArrayList<String>()
            for (moment in moments) {
                // New moments are inserted whole; for a moment that is already stored, only its
                // picture column is refreshed, and its other stored columns are kept.
                val existing = nmomentDao.queryForId(moment.id) as? NMoment
                if (existing == null) {
                    // baby_id is set and init() is called only for rows being created here.
                    moment.baby_id = babyId
                    moment.init()
                    nmomentDao.create(moment)
                } else {
                    val update = nmomentDao.updateBuilder()
                    update.updateColumnValue("avatar_beauty_picture", moment.avatar_beauty_picture)
                    update.where().eq("id", moment.id)
                    update.update()
                }
                // IDs keep the server's order, and getWeekGroups later rebuilds the week in this
                // same order.
                newIds.add(moment.id)
            }
            val record = MagicAvatarWeekEntity(babyId, week.toInt(), wg.layout, newIds).apply {
                active = wg.active
            }
            val weekDao = helper.getMagicAvatarWeekDao()
            // The previous row for this week is read so that its old IDs and unread IDs can be
            // compared with the new ones.
            val existingRecord = weekDao.queryForId(record.id) as? MagicAvatarWeekEntity
            // Compute unread moment IDs if the record is active
            if (record.active) {
                // Example: the stored active week holds [a,b] with b unread, and the new list is
                // [b,c]. Then c is added, {b} survives the intersect, and the unread set becomes
                // {b,c}. If the stored week is missing or inactive, every new ID counts as unread.
                val oldIds = (existingRecord?.takeIf { it.active }?.momentIds ?: emptyList()).toSet()
                val newIdSet = newIds.toSet()
                val addedNew = newIdSet - oldIds
                val previousUnread = existingRecord?.takeIf { it.active }?.unreadMomentIds ?: emptySet()
                // The intersect drops unread IDs that are no longer part of the week.
                val persistedUnread = previousUnread.intersect(newIdSet)
                record.unreadMomentIds = persistedUnread + addedNew
            }
            // createOrUpdate replaces the whole row, so the moment list is overwritten, not
            // merged.
            weekDao.createOrUpdate(record)
        }
    }

    /**
     * 从缓存读取周栏目数据
     * @param babyId 宝宝ID
     * @return 周栏目列表（按周数从新到旧排序）
     */
    fun getWeekGroups(babyId: Long): List<MagicAvatarListResponse.WeekGroup> {
        val helper = OfflineDataCacheHelper.getInstance()
        val nmomentDao = helper.getNMomentDao()
        val weekDao = helper.getMagicAvatarWeekDao()
        val q = weekDao.queryBuilder()
        // Only active weeks are returned, ordered by week number from highest to lowest.
        q.where().eq("babyId", babyId).and().eq("active", true)
        q.orderBy("week", false)
        val weekRecords = q.query()
        val weekGroups = ArrayList<MagicAvatarListResponse.WeekGroup>()
        for (wr in weekRecords) {
            val weekNum = wr.week
            val layout = wr.layout
            val active = wr.active
            val momentIds = wr.momentIds
            val moments = ArrayList<NMoment>()
            for (id in momentIds) {
                // An ID whose moment row no longer exists is skipped without an error.
                val m = nmomentDao.queryForId(id) as? NMoment
                if (m != null) moments.add(m)
            }
            // Filter out moments without avatar_beauty_picture
            val filtered = ArrayList<NMoment>()
            for (m in moments) {
                if (!m.avatar_beauty_picture.isNullOrEmpty()) filtered.add(m)
            }
            weekGroups.add(MagicAvatarListResponse.WeekGroup(weekNum, layout, active, filtered))
        }
        // Drop weeks left without any moments
        return weekGroups.filter { wg -> !wg.moments.isNullOrEmpty() }
    }
    
    /**
     * 删除所有周栏目缓存
     *
     */
    @Synchronized
    fun clearCachedAvatars() {
        // 清除所有周栏目数据库缓存
        OfflineDataCacheHelper.getInstance().getMagicAvatarWeekDao().deleteBuilder().delete()

        // Clear per-baby SP keys
        val store = PreferenceStore.getInstance().getPreferences()
        // The set merges babies that appear in both member lists, and a null list counts as empty.
        // Keys of babies in neither list are kept. Moment rows are not deleted here, only week
        // rows.
        val ids = LinkedHashSet<Long>()
        for (member in FamilyMemberCache.getInstance().getAllMembers() ?: emptyList()) ids.add(member.babyId)
        for (member in FamilyMemberCache.getInstance().getShownMembers() ?: emptyList()) ids.add(member.babyId)
        for (bid in ids) {
            store.remove("magic_avatar_since_" + bid)
            store.remove("magic_avatar_history_" + bid)
            store.remove("magic_avatar_pending_update_" + bid)
        }
    }

    /**
     * 删除动态时清理魔法头像相关缓存
     */
    @Synchronized
    fun deleteMoment(momentId: String) {
        val helper = OfflineDataCacheHelper.getInstance()
        TransactionManager.callInTransaction(helper.getConnectionSource()) {
            removeMomentFromWeeks(helper, momentId)
        }
    }

    private fun removeMomentFromWeeks(helper: OfflineDataCacheHelper, momentId: String) {
        val nMomentDao = helper.getNMomentDao()
        // An unknown ID returns at once and leaves the week records unchanged.
        val moment = nMomentDao.queryForId(momentId) as? NMoment ?: return

        // Clear avatar picture on the NMoment entity
        val update = nMomentDao.updateBuilder()
        // Clearing the picture also makes getWeekGroups filter the moment out.
        update.updateColumnValue("avatar_beauty_picture", null)
        update.where().eq("id", momentId)
        update.update()

        // Remove from any matching week records
        val weekDao = helper.getMagicAvatarWeekDao()
        // There may be multiple week records per baby; iterate and remove matching ids
        val weekRecords = weekDao.queryForEq("babyId", moment.baby_id)
        // Only weeks of the moment's own baby are scanned.
        for (record in weekRecords) {
            if (record.momentIds.contains(momentId)) {
                val newIds = record.momentIds.filter { it != momentId }
                // A week emptied this way stays stored; getWeekGroups drops it, but hasWeekGroups
                // still counts it.
                val updated = MagicAvatarWeekEntity(record.babyId, record.week.toInt(), record.layout, newIds)
                updated.active = record.active
                // Also remove from unread set
                updated.unreadMomentIds = record.unreadMomentIds - momentId
                weekDao.update(updated)
            }
        }
    }

    /**
     * 重置魔法头像未读状态
     */
    @Synchronized
    fun resetUnreadMoments(babyId: Long) {
        val update = OfflineDataCacheHelper.getInstance().getMagicAvatarWeekDao().updateBuilder()
        // The unread column is written directly as the stored text "[]", inactive weeks included;
        // the ne clause skips rows that are already empty.
        update.updateColumnValue("unread_moment_ids", "[]")
        update.where().eq("babyId", babyId).and().ne("unread_moment_ids", "[]")
        update.update()
    }

    /**
     * 计算魔法头像未读数量
     */
    @Synchronized
    fun countUnreadMoments(babyId: Long): Int {
        val weekDao = OfflineDataCacheHelper.getInstance().getMagicAvatarWeekDao()
        val q = weekDao.queryBuilder()
        q.where().eq("babyId", babyId).and().eq("active", true)
        // Inactive weeks are excluded; example: two active weeks with 2 and 1 unread IDs give 3.
        return q.query().sumOf { it.unreadMomentIds.size }
    }

    fun hasWeekGroups(babyId: Long): Boolean {
        val dao = OfflineDataCacheHelper.getInstance().getMagicAvatarWeekDao()
        val q = dao.queryBuilder()
        q.where().eq("babyId", babyId)
        // Inactive and empty weeks also count, so this can be true while getWeekGroups returns
        // nothing.
        return q.countOf() > 0
    }
}
