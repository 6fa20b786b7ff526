/*
 * Stores and reads cached calendar entries through its own helper handling rather than BaseDBA.
 * Each method fetches the helper, uses the calendar DAO once, and closes the helper in finally
 * when it was obtained. Errors are printed and swallowed.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.BabyCalendar;

import java.util.List;

public class CalendarDBA {
    private static final class HolderClass{
        private static final CalendarDBA INSTANCE = new CalendarDBA();
    }

    private CalendarDBA(){}

    public static CalendarDBA getInstance(){
        return HolderClass.INSTANCE;
    }

    /**
     * True after a create-or-update succeeds; any exception gives false.
     */
    public boolean addCalendar(BabyCalendar babyCalendar) {
        boolean result = false;
        // Starting null lets finally skip close when getHelper itself throws.
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<BabyCalendar, String> dao = helper.getCalendarDao();
            dao.createOrUpdate(babyCalendar);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }finally {
            if (helper != null) {
                helper.close();
            }
        }

        return result;
    }

    /**
     * Returns the entries whose state is wait_for_upload: an empty list when none match, null on
     * failure.
     */
    public List<BabyCalendar> getAllWaitForUploadBabyCalendar() {
        List<BabyCalendar> result = null;
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<BabyCalendar, String> dao = helper.getCalendarDao();

            QueryBuilder<BabyCalendar, String> qb = dao.queryBuilder();
            Where<BabyCalendar, String> where = qb.where();
            where.eq("state", "wait_for_upload");

            result = dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (helper != null) {
                helper.close();
            }
        }

        return result;
    }

    /**
     * Removes every row from the calendar table; failures are only printed.
     */
    public void deleteAllData(){
        OfflineDataCacheHelperOrm helper = null;
        try {
            helper = OfflineDataCacheHelperOrm.getHelper();
            Dao<BabyCalendar, String> dao = helper.getCalendarDao();
            dao.executeRawNoArgs("DELETE FROM calendar;");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (helper != null) {
                helper.close();
            }
        }
    }
}
