/*
 * Records an event row on each app launch in the monitor database and answers questions about past
 * launches. Every insert is followed by a trim that caps the table at about the newest 10000 rows
 * by time. latestLaunchTime finds the newest launch before today, and describeLaunches summarizes
 * the launches after a given time by network.
 */
package app.collections;

import app.db2.BaseDao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.seltanex.soltefen.monitor.event.beabs.THMonitorLaunchEvent;

import monitordb.MonitorDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LaunchMonitor extends BaseDao {

    public void recordLaunch() {
        try {
            THMonitorLaunchEvent launchEvent = new THMonitorLaunchEvent();
            // Any error in the insert or the trim is swallowed, so recording a launch never
            // throws.
            create(launchEvent);
            removeOldEvents();
        } catch (Throwable e) {
        }
    }

    // 只保留最近的10000条记录
    public final void removeOldEvents() throws SQLException {
        // Descending order with offset 10000 picks the 10001st newest row, and every row at or
        // before its time is deleted. Rows that share that exact time are removed as well, so the
        // table can end slightly below 10000.
        List<THMonitorLaunchEvent> oldMonitors = launchDao(getHelper()).queryBuilder().orderBy("time", false).offset(10000L)
                .limit(1L).query();
        if (null != oldMonitors && !oldMonitors.isEmpty()) {
            THMonitorLaunchEvent oldMonitor = oldMonitors.get(0);
            DeleteBuilder deleteBuilder = launchDao(getHelper()).deleteBuilder();
            deleteBuilder.where().le("time", oldMonitor.time);
            deleteBuilder.delete();
        }
    }

    public long latestLaunchTime() throws SQLException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // Hour, minute and second are zeroed, giving the start of today in the default time zone.
        long time = cal.getTimeInMillis();
        // Newest launch at or before that time, which is the last launch before today; 0 when
        // there is none.
        THMonitorLaunchEvent event = (THMonitorLaunchEvent) launchDao(getHelper()).queryBuilder().orderBy("time", false).where().le("time", time).queryForFirst();
        return event != null ? event.time : 0;
    }

    public String describeLaunches(long time) {
        try {
            List<THMonitorLaunchEvent> eventCollection = launchDao(getHelper()).queryBuilder().where().gt("time", time).query();
            if (null != eventCollection && !eventCollection.isEmpty()) {
                int wifi = 0;
                int mobile = 0;
                for (THMonitorLaunchEvent event : eventCollection) {
                    // Only the exact strings WIFI and MOBILE are tallied, and other types count
                    // only toward the total. Example: 5 launches with 3 WIFI and 1 MOBILE yield
                    // total 5, WIFI 3 and 4G 1.
                    if ("WIFI".equals(event.network_type)) {
                        wifi += 1;
                    } else if ("MOBILE".equals(event.network_type)) {
                        mobile += 1;
                    }
                }
                String info = "启动" + eventCollection.size() + "次，使用WIFI:" + wifi + "次，4G:" + mobile + "次";
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null both when no launch is newer than time and when the query fails.
        return null;
    }

    @Override
    public MonitorDatabase getHelper() {
        return MonitorDatabase.getInstance();
    }

    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper request) {
        return launchDao((MonitorDatabase) request);
    }

    public Dao launchDao(MonitorDatabase request) {
        return MonitorDatabase.getInstance().getLaunchEventDao();
    }
}
