package com.seltanex.soltefen.monitor.database.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.monitor.database.MonitorORM;
import com.seltanex.soltefen.monitor.upload.beans.THMonitorUploadEvent;
import com.seltanex.soltefen.repository.db.dba.BaseDBA;

import java.util.List;

/**
 * Upload records of the usage monitor: one row per finished upload batch with its file count, and
 * the figures the diagnostic report and the new-user statistics read from them.
 */
public class THMUploadDBA extends BaseDBA<THMonitorUploadEvent, Long, MonitorORM> {

    @Override
    public MonitorORM getOrm() {
        return MonitorORM.getHelper();
    }

    @Override
    public Dao<THMonitorUploadEvent, Long> getDao(MonitorORM orm) throws Exception {
        return orm.getUploadEventDao();
    }

    /** Records an upload batch of count files. */
    public void record(int count) {
        addData(new THMonitorUploadEvent(count));
    }

    /** "N次/M个文件" for the uploads since the time (ms); "0次/0个文件" when there are none. */
    public String getReport(long since) {
        int times = 0;
        int files = 0;
        try {
            List<THMonitorUploadEvent> list = getDao(getOrm()).queryBuilder().where().ge("time", since).query();
            if (list != null) {
                for (THMonitorUploadEvent e : list) {
                    times++;
                    files += e.file_count;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times + "次/" + files + "个文件";
    }

    /** Whether anything was ever uploaded on this device. */
    public boolean hasUploaded() {
        try {
            return getDao(getOrm()).countOf() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
