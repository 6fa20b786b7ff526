package com.seltanex.soltefen.monitor.database.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.monitor.database.MonitorORM;
import com.seltanex.soltefen.monitor.event.beabs.THMonitorLaunchEvent;
import com.seltanex.soltefen.repository.db.dba.BaseDBA;

import java.util.List;

/**
 * Launch records of the usage monitor: one row per app start with the network it started on, and
 * the figures the diagnostic report shows from them.
 */
public class THMLaunchDBA extends BaseDBA<THMonitorLaunchEvent, Long, MonitorORM> {

    @Override
    public MonitorORM getOrm() {
        return MonitorORM.getHelper();
    }

    @Override
    public Dao<THMonitorLaunchEvent, Long> getDao(MonitorORM orm) throws Exception {
        return orm.getLaunchEventDao();
    }

    /** Records this launch (now, with the current network). */
    public void record() {
        addData(new THMonitorLaunchEvent());
    }

    /**
     * "N次(WIFI:a,MOBILE:b)" for the launches since the time (ms), or null when there are none or
     * they can't be read.
     */
    public String getReportByDay(long since) {
        List<THMonitorLaunchEvent> list = query(since);
        if (list == null || list.isEmpty()) {
            return null;
        }
        int wifi = 0;
        int mobile = 0;
        for (THMonitorLaunchEvent e : list) {
            if ("WIFI".equals(e.network_type)) {
                wifi++;
            } else if ("MOBILE".equals(e.network_type)) {
                mobile++;
            }
        }
        return list.size() + "次(WIFI:" + wifi + ",MOBILE:" + mobile + ")";
    }

    /** Time of the launch before the current one (ms), 0 when there is none. */
    public long getLatestLaunchDate() {
        try {
            List<THMonitorLaunchEvent> latest = getDao(getOrm()).queryBuilder()
                    .orderBy("time", false).limit(2L).query();
            if (latest == null || latest.size() < 2) {
                return 0;
            }
            return latest.get(1).time;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private List<THMonitorLaunchEvent> query(long since) {
        try {
            return getDao(getOrm()).queryBuilder().where().ge("time", since).query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
