package app.collections;

import app.db2.BaseDao;

import com.j256.ormlite.dao.h_2;
import com.j256.ormlite.stmt.a_2;
import com.seltanex.soltefen.monitor.event.beabs.THMonitorLaunchEvent;

import monitordb.MonitorDatabase;

import database.DbRequest;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LaunchMonitor extends BaseDao {

    public void recordLaunch() {
        try {
            THMonitorLaunchEvent launchEvent = new THMonitorLaunchEvent();
            create(launchEvent);
            // Trimming runs after every insert. A failure in either step is swallowed.
            removeOldEvents();
        } catch (Throwable e) {
        }
    }

    // 只保留最近的10000条记录
    public final void removeOldEvents() throws SQLException {
        // Deletion is keyed on the time of the single row this query returns. When it returns
        // none, nothing is removed.
        List<THMonitorLaunchEvent> oldMonitors = launchDao(getHelper()).j0().L("time", false).K(10000L)
                .G(1L).O();
        if (null != oldMonitors && !oldMonitors.isEmpty()) {
            THMonitorLaunchEvent oldMonitor = oldMonitors.get(0);
            a_2 deleteBuilder = launchDao(getHelper()).p();
            deleteBuilder.m().t("time", oldMonitor.time);
            deleteBuilder.o();
        }
    }

    public long latestLaunchTime() throws SQLException {
        // Start of today in the device time zone. Milliseconds keep their current value.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        long time = cal.getTimeInMillis();
        THMonitorLaunchEvent event = (THMonitorLaunchEvent) launchDao(getHelper()).j0().L("time", false).m().t("time", time).F();
        // 0 when no launch matches.
        return event != null ? event.time : 0;
    }

    public String describeLaunches(long time) {
        try {
            // Returns null when no launch matches or the query fails.
            List<THMonitorLaunchEvent> eventCollection = launchDao(getHelper()).j0().m().l("time", time).E();
            if (null != eventCollection && !eventCollection.isEmpty()) {
                int wifi = 0;
                int mobile = 0;
                for (THMonitorLaunchEvent event : eventCollection) {
                    // Only exact "WIFI" and "MOBILE" are counted apart. Other types count only
                    // toward the total, and MOBILE is labelled 4G.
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
        return null;
    }

    @Override
    public MonitorDatabase getHelper() {
        return MonitorDatabase.getInstance();
    }

    @Override
    public h_2 getDao(DbRequest request) {
        return launchDao((MonitorDatabase) request);
    }

    public h_2 launchDao(MonitorDatabase request) {
        return MonitorDatabase.getInstance().getLaunchEventDao();
    }
}
