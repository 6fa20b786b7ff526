/*
 * Reads and writes CalendarSchedule rows through the ORMLite DAO that an OfflineDataCacheHelper
 * exposes. Each method first takes the helper the caller passes, or falls back to the shared
 * defaultHelper through resolve. It closes the helper afterwards only in that fallback case, so a
 * caller that passes its own helper keeps ownership of it. Exceptions never escape: each failure
 * is logged under the "CalendarScheduleDBA" tag and turned into a neutral result, which is false,
 * an empty list, null, 0 or nothing.
 */
package app.db2;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.seltanex.soltefen.models.CalendarSchedule;
import view.Logger2;

import java.util.Collections;
import java.util.List;

/**
 * 日历日程数据访问对象
 * 提供日程的基础 CRUD
 */
public class CalendarScheduleDao {

    /**
     * volatile makes a thread that reads a non-null instance outside the lock also see the fully
     * constructed object.
     */
    public volatile static CalendarScheduleDao instance;

    public static CalendarScheduleDao getInstance() {
        // The first check skips locking once the singleton exists.
        if (instance == null) {
            synchronized (CalendarScheduleDao.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new CalendarScheduleDao();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched once, when this DAO is constructed, and reused by every call that passes a null
     * helper.
     */
    public final OfflineDataCacheHelper defaultHelper = OfflineDataCacheHelper.getInstance();

    /**
     * 添加或更新日程
     */
    public boolean addOrUpdate(OfflineDataCacheHelper helper, CalendarSchedule schedule) {
        // Ownership is recorded before resolve runs, because after resolve the local h is never
        // null and can no longer show whether the caller supplied it.
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            // Runs before the write, so whatever it sets on schedule is what createOrUpdate
            // stores.
            schedule.prepareForDB();
            Dao.CreateOrUpdateStatus status = h.getCalendarScheduleDao().createOrUpdate(schedule);
            // "ADD" is logged for a new row and "UPE" for every other outcome.
            Logger2.logDebug("CalendarScheduleDBA", (status.isCreated() ? "ADD" : "UPE") + " id=" + schedule.id);
            // Returns true when a row was inserted or changed, and false when ORMLite reports
            // neither.
            return status.isCreated() || status.isUpdated();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "addOrUpdate error: " + e.getMessage());
            return false;
        } finally {
            // A helper that came from the caller is left open, and only the default helper is
            // closed.
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * 删除所有日程
     */
    public void deleteAll(OfflineDataCacheHelper helper) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            DeleteBuilder<CalendarSchedule, Long> deleteBuilder = h.getCalendarScheduleDao().deleteBuilder();
            // The builder has no where clause, so this deletes every schedule row.
            deleteBuilder.delete();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "deleteAll error: " + e.getMessage());
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * 根据ID删除日程
     */
    public void deleteByEventId(OfflineDataCacheHelper helper, long id) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            DeleteBuilder<CalendarSchedule, Long> deleteBuilder = h.getCalendarScheduleDao().deleteBuilder();
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "deleteByEventId error: " + e.getMessage());
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * 根据 uniq_id 删除日程
     */
    public void deleteByUniqId(OfflineDataCacheHelper helper, String uniqId) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            DeleteBuilder<CalendarSchedule, Long> deleteBuilder = h.getCalendarScheduleDao().deleteBuilder();
            deleteBuilder.where().eq("uniq_id", uniqId);
            deleteBuilder.delete();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "deleteByUniqId error: " + e.getMessage());
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * 查询所有日程
     */
    public List<CalendarSchedule> getAll(OfflineDataCacheHelper helper) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            return h.getCalendarScheduleDao().queryForAll();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "getAll error: " + e.getMessage());
            // Collections.emptyList() is immutable, so callers must not add to the list returned
            // on failure.
            return Collections.emptyList();
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * 根据宝宝ID查询当前生效日程，按开始时间升序
     */
    public List<CalendarSchedule> getAllByBabyId(OfflineDataCacheHelper helper, long babyId) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            QueryBuilder<CalendarSchedule, Long> queryBuilder = h.getCalendarScheduleDao().queryBuilder();
            // Both conditions must hold, so inactive schedules for the same baby are left out.
            queryBuilder.where().eq("baby_id", babyId).and().eq("active", Boolean.TRUE);
            // true means ascending, so the earliest start_time comes first.
            queryBuilder.orderBy("start_time", true);
            return queryBuilder.query();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "getAllByBabyId error: " + e.getMessage());
            return Collections.emptyList();
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * 根据宝宝ID查询全部日程（包含历史失效），按开始时间升序
     */
    public List<CalendarSchedule> getAllByBabyIdIncludeInactive(OfflineDataCacheHelper helper, long babyId) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            QueryBuilder<CalendarSchedule, Long> queryBuilder = h.getCalendarScheduleDao().queryBuilder();
            queryBuilder.where().eq("baby_id", babyId);
            queryBuilder.orderBy("start_time", true);
            return queryBuilder.query();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "getAllByBabyIdIncludeInactive error: " + e.getMessage());
            return Collections.emptyList();
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * Returns every row that shares this uniq_id, with no ordering applied, and an empty list on
     * error.
     */
    public List<CalendarSchedule> getAllByUniqId(OfflineDataCacheHelper helper, String uniqId) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            QueryBuilder<CalendarSchedule, Long> queryBuilder = h.getCalendarScheduleDao().queryBuilder();
            queryBuilder.where().eq("uniq_id", uniqId);
            return queryBuilder.query();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "getAllByUniqId error: " + e.getMessage());
            return Collections.emptyList();
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * A null helper means the default one is used.
     */
    public final OfflineDataCacheHelper resolve(OfflineDataCacheHelper helper) {
        return helper != null ? helper : defaultHelper;
    }

    /**
     * 获取日程详情
     * @param helper 数据库帮助类
     * @param id 日程ID
     * @return 日程对象，未找到返回null
     */
    public CalendarSchedule getScheduleDetail(OfflineDataCacheHelper helper, long id) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);
            QueryBuilder<CalendarSchedule, Long> queryBuilder = h.getCalendarScheduleDao().queryBuilder();
            queryBuilder.where().eq("id", id);
            // queryForFirst yields null when no row has this id.
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "getScheduleDetail error: " + e.getMessage());
            return null;
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }

    /**
     * 更新本地同步回写字段（local_event_id / local_updated_at）
     */
    public int updateLocalSyncInfo(OfflineDataCacheHelper helper, long id, String uniqId, long localEventId, long localUpdatedAt) {
        boolean isExternalHelper = helper != null;
        OfflineDataCacheHelper h = null;
        try {
            h = resolve(helper);

            // A blank uniqId such as "  " counts as absent and skips straight to the id update
            // below.
            if (uniqId != null && !uniqId.trim().isEmpty()) {
                UpdateBuilder<CalendarSchedule, Long> updateBuilder = h.getCalendarScheduleDao().updateBuilder();
                updateBuilder.updateColumnValue("local_event_id", localEventId);
                updateBuilder.updateColumnValue("local_updated_at", localUpdatedAt);
                updateBuilder.where().eq("uniq_id", uniqId);
                int updatedByUniq = updateBuilder.update();
                // If the uniq_id update touched no rows, control falls through and the same values
                // are written by primary key. For example, uniqId "u1" that matches nothing and id
                // 42 updates row 42.
                if (updatedByUniq > 0) {
                    return updatedByUniq;
                }
            }

            UpdateBuilder<CalendarSchedule, Long> updateBuilder = h.getCalendarScheduleDao().updateBuilder();
            updateBuilder.updateColumnValue("local_event_id", localEventId);
            updateBuilder.updateColumnValue("local_updated_at", localUpdatedAt);
            updateBuilder.where().eq("id", id);
            // Returns the number of rows changed, which is 0 when id matches nothing.
            return updateBuilder.update();
        } catch (Exception e) {
            Logger2.logError("CalendarScheduleDBA", "updateLocalSyncInfo error: " + e.getMessage());
            return 0;
        } finally {
            if (!isExternalHelper && h != null) h.close();
        }
    }
}
