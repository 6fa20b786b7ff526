/*
 * Tracks individual upload tasks by id in the monitor database and periodically reports aggregate
 * upload speed. recordUpload creates a row or raises its retry count, and finishUpload stamps the
 * end time. reportUploadStats splits finished rows into timed-out and other groups, sends the
 * totals to StatisticsManager and deletes exactly the rows it reported. Unfinished rows stay for a
 * later report.
 */
package app.collections;

import android.text.TextUtils;

import app.db2.BaseDao;
import app.imageload.ImageUtils;
import collection.CollectionUtils2;

import network.NetworkUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.monitor.upload.beans.THNMonitorUploadEvent;
import com.soltefen.sentinel.StatisticsManager;

import monitordb.MonitorDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UploadReporter extends BaseDao {

    public void recordUpload(String taskId, String bucket, int fileSize) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        // An existing row for the same id means this is a retry. The retry count is raised and the
        // row is written back through create.
        THNMonitorUploadEvent monitor = (THNMonitorUploadEvent) queryById(taskId);
        if (monitor != null) {
            monitor.retryCount++;
        } else {
            // A negative size is rejected only for new tasks; a retry keeps the stored row as it
            // is.
            if (fileSize < 0) {
                return;
            }
            monitor = new THNMonitorUploadEvent(taskId, ImageUtils.Companion.fileSize(taskId), bucket, fileSize);
        }
        create(monitor);
    }

    public void finishUpload(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        try {
            // The argument is used as the task id for the lookup, the same key that recordUpload
            // stores.
            THNMonitorUploadEvent monitor = (THNMonitorUploadEvent) queryById(host);
            if (monitor != null) {
                // 如果是完成的，则可以计算每次的上传速度
                monitor.endTime = System.currentTimeMillis();
                create(monitor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearUploadData() {
        deleteAllRows("n_uploadData");
    }

    public void reportUploadStats() {
        List<THNMonitorUploadEvent> collections = null;

        // Only finished uploads (endTime above 0) with a positive size are counted, and rows whose
        // retryCount equals 1 are excluded.
        try {
            //查询数据
            collections = uploadDao(getHelper()).queryBuilder().where().gt("endTime", 0)
                    .and().ne("retryCount", 1)
                    .and().gt("file_size", 0)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when the query threw, since collections then stays null.
        if (CollectionUtils2.isEmpty(collections)) {
            return;
        }
        int retryCount = 0;
        int countTimeOut = 0;
        float allSizeTimeOut = 0;
        float allCostTimeOut = 0;
        int countNotTimeOut = 0;
        float allSizeNotTimeOut = 0;
        float allCostNotTimeOut = 0;
        Set<String> bucketSet = new HashSet<>();
        for (THNMonitorUploadEvent monitor : collections) {
            bucketSet.add(monitor.bucket);
            retryCount += monitor.retryCount;
            // Rows with uploadType 1 go to the timed-out totals and any other value to the normal
            // totals. Sizes are summed in MB and durations in seconds.
            if (monitor.uploadType == 1) {
                countTimeOut++;
                allSizeTimeOut += bytesToMb(monitor.file_size);
                allCostTimeOut += (monitor.endTime - monitor.startTime) / 1000f;
            } else {
                countNotTimeOut++;
                allSizeNotTimeOut += bytesToMb(monitor.file_size);
                allCostNotTimeOut += (monitor.endTime - monitor.startTime) / 1000f;
            }
        }

        float avgNotTimeOut = 0f;
        if (countNotTimeOut > 0) {
            // Average speed is total MB over total seconds. For example, uploads of 1048576 and
            // 3145728 bytes taking 2 s each give 4 MB / 4 s = 1 MB/s.
            avgNotTimeOut = allSizeNotTimeOut / allCostNotTimeOut;
        }
        float avgTimeOut = 0f;
        if (countTimeOut > 0) {
            avgTimeOut = allSizeTimeOut / allCostTimeOut;
        }

        String bucketStr = null;
        // A single bucket is sent as it is. Several are each followed by a semicolon, in HashSet
        // iteration order, which is unspecified.
        if (bucketSet.size() == 1) {
            bucketStr = bucketSet.iterator().next();
        } else {
            StringBuilder sb = new StringBuilder();
            for (String str : bucketSet) {
                sb.append(str).append(";");
            }
            bucketStr = sb.toString();
        }

        // The network label reflects the connection at report time, not the one in use when the
        // uploads ran.
        StatisticsManager.getInstance().reportUpload(
                true,
                retryCount,
                bucketStr,
                countNotTimeOut,
                allSizeNotTimeOut,
                avgNotTimeOut,
                countTimeOut,
                allSizeTimeOut,
                avgTimeOut,
                NetworkUtils.isWifi() ? "wifi" : "cellular");
        // 删除本次已统计的上传记录
        try {
            // Deletes only the reported rows, so tasks still running or finishing in the meantime
            // remain for the next call.
            uploadDao(getHelper()).delete(collections);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final float bytesToMb(long bytes) {
        // 1048576 is 1024 * 1024, so 5242880 bytes gives 5.
        return bytes / 1048576f;
    }

    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper request) {
        return uploadDao((MonitorDatabase) request);
    }

    public Dao uploadDao(MonitorDatabase request) {
        return MonitorDatabase.getInstance().getNetworkUploadEventDao();
    }

    @Override
    public MonitorDatabase getHelper() {
        return MonitorDatabase.getInstance();
    }
}
