package app.collections;

import app.db2.BaseDao;

import com.j256.ormlite.dao.h_2;
import com.j256.ormlite.stmt.a_2;
import com.seltanex.soltefen.monitor.upload.beans.THMonitorUploadEvent;

import monitordb.MonitorDatabase;

import database.DbRequest;

import java.sql.SQLException;
import java.util.List;

public class UploadMonitor extends BaseDao {

    // 只保留最近的10000条记录
    private void removeOldEvents() throws SQLException {
        // Deletion is keyed on the time of the one row returned. Nothing is removed when none is.
        List<THMonitorUploadEvent> oldMonitors = uploadDao(getHelper()).j0().L("time", false).K(10000L)
                .G(1L).O();
        if (null != oldMonitors && !oldMonitors.isEmpty()) {
            THMonitorUploadEvent oldMonitor = oldMonitors.get(0);
            a_2 deleteBuilder = uploadDao(getHelper()).p();
            deleteBuilder.m().t("time", oldMonitor.time);
            deleteBuilder.o();
        }
    }

    public boolean hasUploads() {
        try {
            // Any failure reads as no uploads.
            return uploadDao(getHelper()).p0() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String describeUploads(long time) {
        try {
            // Counts rows and sums their file_count, so rows of 3 and 4 files give 2 uploads and 7
            // files. Returns null on failure.
            List<THMonitorUploadEvent> uploads = uploadDao(getHelper()).j0().m().l("time", time).E();
            int uploadCount = 0;
            if (null != uploads) {
                for (THMonitorUploadEvent event : uploads) {
                    uploadCount += event.file_count;
                }
            }

            String info = "上传:" + (null == uploads ? 0 : uploads.size()) + "次，上传文件:" + uploadCount + "个";
            return info;
        } catch (Throwable e) {
            return null;
        }
    }

    public void recordUpload(int fileCount) {
        try {
            THMonitorUploadEvent uploadEvent = new THMonitorUploadEvent(fileCount);
            // Trimming follows every insert. Failures in either step are swallowed.
            create(uploadEvent);
            removeOldEvents();
        } catch (Throwable e) {
        }
    }

    @Override
    public MonitorDatabase getHelper() {
        return MonitorDatabase.getInstance();
    }

    @Override
    public h_2 getDao(DbRequest request) {
        return uploadDao((MonitorDatabase) request);
    }

    public h_2 uploadDao(MonitorDatabase request) {
        return MonitorDatabase.getInstance().getUploadEventDao();
    }
}
