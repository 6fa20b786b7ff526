package app.db2;

import app.offlinecache.OfflineDataCacheHelper;
import com.j256.ormlite.dao.h_2;
import com.j256.ormlite.stmt.c_2;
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
     * True only when the write returned without an exception. Any error is printed and gives
     * false.
     */
    public boolean saveCalendar(BabyCalendar babyCalendar) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            h_2 dao = helper.getBabyCalendarDao();
            dao.z(babyCalendar);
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
            // Empties the whole calendar table. Errors are printed and swallowed.
            helper.getBabyCalendarDao().t0("DELETE FROM calendar;");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Returns null, not an empty list, when anything throws.
     */
    public List<BabyCalendar> getPendingUploads() {
        OfflineDataCacheHelper helper = null;
        try {
            helper = OfflineDataCacheHelper.getInstance();
            h_2 dao = helper.getBabyCalendarDao();
            c_2 qb = dao.j0();
            qb.m().i("state", "wait_for_upload");
            return dao.d(app.upload.N());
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
