/*
 * Reads and writes BabyCalendar rows through the Dao of the OfflineDataCacheHelper singleton, a
 * single shared instance reached through getInstance. Each method fetches the helper, performs one
 * operation and closes the helper in finally, printing any exception instead of throwing it.
 */
package app.db2;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.models.BabyCalendar;

import java.util.List;

public class CalendarManager {
    public abstract static class InstanceHolder {
        public static final CalendarManager INSTANCE = new CalendarManager();
    }

    public static CalendarManager getInstance() {
        return CalendarManager.InstanceHolder.INSTANCE;
    }

    /**
     * createOrUpdate inserts or replaces by id; the result is false only when an exception was
     * caught.
     */
    public boolean saveCalendar(BabyCalendar babyCalendar) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getBabyCalendarDao();
            dao.createOrUpdate(babyCalendar);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return false;
    }

    public void clearCalendars() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            helper.getBabyCalendarDao().executeRaw("DELETE FROM calendar;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Returns rows whose state column equals "wait_for_upload", or null when the query fails, so
     * callers must handle null as well as an empty list.
     */
    public List<BabyCalendar> getPendingUploads() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            Dao dao = helper.getBabyCalendarDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("state", "wait_for_upload");
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }
}
