/*
 * Keeps a capped log of upload events in the monitor database, one row per upload with its file
 * count. recordUpload inserts a row and then trims the table to about the newest 10000 rows by
 * time. hasUploads and describeUploads read the log for summaries.
 */
package app.collections;

import app.db2.BaseDao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.seltanex.soltefen.monitor.upload.beans.THMonitorUploadEvent;

import monitordb.MonitorDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.List;

public class UploadMonitor extends BaseDao {

    // 只保留最近的10000条记录
    private void removeOldEvents() throws SQLException {
        // Same trim as for launches: the time of the 10001st newest row is the cut-off, and rows
        // at or before it are deleted.
        List<THMonitorUploadEvent> oldMonitors = uploadDao(getHelper()).queryBuilder().orderBy("time", false).offset(10000L)
                .limit(1L).query();
        if (null != oldMonitors && !oldMonitors.isEmpty()) {
            THMonitorUploadEvent oldMonitor = oldMonitors.get(0);
            DeleteBuilder deleteBuilder = uploadDao(getHelper()).deleteBuilder();
            deleteBuilder.where().le("time", oldMonitor.time);
            deleteBuilder.delete();
        }
    }

    public boolean hasUploads() {
        try {
            // A query failure is reported as no uploads.
            return uploadDao(getHelper()).countOf() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String describeUploads(long time) {
        try {
            List<THMonitorUploadEvent> uploads = uploadDao(getHelper()).queryBuilder().where().gt("time", time).query();
            int uploadCount = 0;
            if (null != uploads) {
                for (THMonitorUploadEvent event : uploads) {
                    // Sums file counts, so 3 uploads of 2, 5 and 1 files report 3 uploads and 8
                    // files.
                    uploadCount += event.file_count;
                }
            }

            // Unlike the launch summary, an empty result still yields a string with zero counts;
            // only an error returns null.
            String info = "上传:" + (null == uploads ? 0 : uploads.size()) + "次，上传文件:" + uploadCount + "个";
            return info;
        } catch (Throwable e) {
            return null;
        }
    }

    public void recordUpload(int fileCount) {
        try {
            THMonitorUploadEvent uploadEvent = new THMonitorUploadEvent(fileCount);
            create(uploadEvent);
            // Failures in the insert or the trim are swallowed silently.
            removeOldEvents();
        } catch (Throwable e) {
        }
    }

    @Override
    public MonitorDatabase getHelper() {
        return MonitorDatabase.getInstance();
    }

    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper request) {
        return uploadDao((MonitorDatabase) request);
    }

    public Dao uploadDao(MonitorDatabase request) {
        return MonitorDatabase.getInstance().getUploadEventDao();
    }
}
