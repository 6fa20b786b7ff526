/*
 * Stores one monitoring record per uploaded file in the monitor database and turns those records
 * into upload statistics. saveRecord inserts a record and prunes old rows. markEndTime and
 * updateState patch rows matched by file_url on a new thread, so the caller returns before the
 * write happens. The rate, speed and average methods each take the DAO as a parameter, and
 * getStatusText calls them with one DAO and joins their results, plus a count of active upload
 * tasks, into one readable line. All DAO access goes through getDao(getHelper()), which always
 * resolves to the MonitorDatabase singleton's upload-state DAO.
 */
package app.collections;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import android.text.TextUtils;

import app.db2.BaseDao;
import app.support.SimpleSubscriber;
import collection.CollectionUtils2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import monitordb.MonitorDatabase;

import java.sql.SQLException;
import java.util.List;

import upload.UploadTaskManager;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadStatistics extends BaseDao<UploadStateMonitorBean> {

    /**
     * The instance is built when InstanceHolder is first initialised, which happens on the first
     * call here; JVM class initialisation makes it a single instance even across threads.
     */
    public static UploadStatistics getInstance() {
        return InstanceHolder.getInstance();
    }

    /** The single instance; same as {@link #getInstance()}. */
    public static UploadStatistics getShared() {
        return getInstance();
    }

    public static abstract class InstanceHolder {
        public static final UploadStatistics instance = new UploadStatistics();

        public static UploadStatistics getInstance() {
            return instance;
        }

    }


    /**
     * The helper argument is ignored; every caller gets the MonitorDatabase singleton's DAO.
     */
    @Override
    public Dao<UploadStateMonitorBean, String> getDao(OrmLiteSqliteOpenHelper helper) {
        return MonitorDatabase.getInstance().getUploadStateDao();
    }

    @Override
    public MonitorDatabase getHelper() {
        return MonitorDatabase.getInstance();
    }

    /**
     * The DAO's id type is String and the lookup uses file_url, so an existing row means this file
     * was recorded before; the new bean is then flagged as not a one-step upload.
     */
    public void saveRecord(UploadStateMonitorBean bean) {
        try {
            Dao<UploadStateMonitorBean, String> dao = getDao(getHelper());
            UploadStateMonitorBean old = dao.queryForId(bean.file_url);
            if(old != null){
                bean.one_step_upload = false;
            }
            super.create(bean);

            DeleteBuilder<UploadStateMonitorBean, String> deleteBuilder = dao.deleteBuilder();
            // The trailing 30l makes the product long: 1000*60*60*24 is 86,400,000, which fits in
            // an int, but times 30 it is 2,592,000,000, past the int maximum of 2,147,483,647.
            // Rows that started before that cutoff are deleted on every save.
            deleteBuilder.where().lt("start_time", System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 30l);//最近30天数据
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty url is ignored. Otherwise every row with that file_url gets end_time set to
     * the current time on a new thread; the map yields the number of rows updated, or 0 on a SQL
     * error.
     */
    public void markEndTime(String file_url) {
        if (TextUtils.isEmpty(file_url)) {
            return;
        }
        Single.just(file_url)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        Dao<UploadStateMonitorBean, String> dao = getDao(getHelper());
                        try {
                            UpdateBuilder<UploadStateMonitorBean, String> builder = dao.updateBuilder();
                            builder.where().eq("file_url", file_url);
                            builder.updateColumnValue("end_time", System.currentTimeMillis());
                            return builder.update();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SimpleSubscriber());

    }

    /**
     * Works like markEndTime but writes state_code. A non-null state_code makes the stats methods
     * below exclude the row from success counts and speed averages.
     */
    public void updateState(String file_url, String stateCode) {
        if (TextUtils.isEmpty(file_url)) {
            return;
        }
        Single.just(file_url)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        Dao<UploadStateMonitorBean, String> dao = getDao(getHelper());
                        try {
                            UpdateBuilder<UploadStateMonitorBean, String> builder = dao.updateBuilder();
                            builder.where().eq("file_url", file_url);
                            builder.updateColumnValue("state_code", stateCode);
                            return builder.update();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SimpleSubscriber());

    }


    /**
     * Divides the successful one-step uploads (one_step_upload true and no state_code) by all
     * rows; for example, 8 of 10 gives 0.8. It returns 0 for an empty table or on a SQL error.
     */
    public final float getOneStepRate(Dao<UploadStateMonitorBean, String> dao){
        try {
            QueryBuilder<UploadStateMonitorBean, String> builder = dao.queryBuilder();
            long count = builder.where().eq("one_step_upload", Boolean.TRUE)
                    .and().isNull("state_code").countOf();
            return dao.countOf() > 0 ? (float) count / (float) dao.countOf() : 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns bytes per second over uploads that started within the last past milliseconds, using
     * at most 100 matching rows. The SQLException goes to the caller.
     */
    public final long getAverageSpeed(long past, Dao<UploadStateMonitorBean, String> dao) throws SQLException {
        QueryBuilder<UploadStateMonitorBean, String> builder = dao.queryBuilder();
        builder.where().ge("start_time", System.currentTimeMillis() - past).
                and().gt("end_time", 0)
                .and().eq("one_step_upload", Boolean.TRUE)
                .and().gt("file_size", 0)
                .and().isNull("state_code");
        builder.limit(100l);
        List<UploadStateMonitorBean> list = builder.query();
        if(list != null){
            long totalSize = 0;
            long totalTime = 0;
            for (UploadStateMonitorBean bean : list) {
                // Also skips rows whose end is not after their start, and files of 1024 bytes or
                // less.
                if(bean.end_time <= 0 || bean.end_time <= bean.start_time || bean.file_size <= 1024) continue;
                totalTime += bean.end_time - bean.start_time;
                // Sizes are summed in whole KiB, so each file loses its remainder below 1024
                // bytes.
                totalSize += bean.file_size / 1024;
            }
            // Example: files of 2048 and 4096 bytes taking 1500 ms each give 6 KiB over 3000 ms,
            // which is 3 s, so 6/3*1024 = 2048 B/s. Integer division truncates both the seconds
            // and the KiB per second before the multiply. A total of 1000 ms or less returns 0.
            if(totalTime > 1000){
                return totalSize / (totalTime / 1000) * 1024;
            }
        }
        return 0;
    }

    /**
     * Fraction of all rows whose network_type is exactly "WIFI"; 0 for an empty table or on error.
     */
    public final float getWifiRatio(Dao<UploadStateMonitorBean, String> dao){
        long wifiState = 0;
        try {
            QueryBuilder<UploadStateMonitorBean, String> builder = dao.queryBuilder();
            wifiState = builder.where().eq("network_type", "WIFI").countOf();
            if(dao.countOf() > 0){
                return (float) wifiState / (float)dao.countOf();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts MIME types starting with "image/" against all rows; the variable name is reused from
     * the Wi-Fi method.
     */
    public final float getImageRatio(Dao<UploadStateMonitorBean, String> dao){
        long wifiState = 0;
        try {
            QueryBuilder<UploadStateMonitorBean, String> builder = dao.queryBuilder();
            wifiState = builder.where().like("file_mime_type", "image/%").countOf();
            if(dao.countOf() > 0){
                return (float) wifiState / (float)dao.countOf();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final float getVideoRatio(Dao<UploadStateMonitorBean, String> dao){
        long wifiState = 0;
        try {
            QueryBuilder<UploadStateMonitorBean, String> builder = dao.queryBuilder();
            wifiState = builder.where().like("file_mime_type", "video/%").countOf();
            if(dao.countOf() > 0){
                return (float) wifiState / (float)dao.countOf();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns {average milliseconds per upload, average bytes per file} for files whose MIME type
     * starts with type + "/". It uses the same filters as getAverageSpeed but no time window, and
     * returns null when there is too little data.
     */
    public final Long[] getAverageUpload(Dao<UploadStateMonitorBean, String> dao, String type) throws SQLException {
        QueryBuilder<UploadStateMonitorBean, String> builder = dao.queryBuilder();
        builder.where().like("file_mime_type", type + "/%")
                .and().gt("end_time", 0)
                .and().eq("one_step_upload", Boolean.TRUE)
                .and().gt("file_size", 0)
                .and().isNull("state_code");
        builder.limit(100l);
        List<UploadStateMonitorBean> list = builder.query();
        if(list != null){
            long totalTime = 0;
            long totalSize = 0;
            int count = 0;
            for (UploadStateMonitorBean bean : list) {
                if(bean.end_time <= 0 || bean.end_time <= bean.start_time || bean.file_size <= 1024) continue;
                totalTime += bean.end_time - bean.start_time;
                totalSize += bean.file_size / 1024;
                count++;
            }
            // count is at least 1 here, because only counted rows add time. Example: 1200 ms/3000
            // B and 800 ms/5000 B give 2000/2 = 1000 ms and (2+4)*1024/2 = 3072 bytes.
            if(totalTime > 1000){
                totalTime /= count;
                totalSize = totalSize * 1024 / count;
                return new Long[]{totalTime, totalSize};
            }
        }
        return null;
    }


    /**
     * Returns 0 on a SQL error, so an error cannot be told apart from an empty table.
     */
    public long getTotalCount(){
        try {
            return getDao(getHelper()).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * SQLExceptions from the speed and average queries reach the caller, and no partial text is
     * returned.
     */
    public String getStatusText() throws SQLException {
        StringBuffer stringBuffer = new StringBuffer();
        Dao<UploadStateMonitorBean, String> dao = getDao(getHelper());
        stringBuffer.append("采集数据:" + dao.countOf() + "条 ");
        int tmp;
        // Each ratio is cut to a whole percent and then shown as a fraction, so 0.876 becomes 87
        // and is printed as 0.87. Anything under 1% shows the no-data label.
        tmp  = (int)(getOneStepRate(dao) * 100);
        stringBuffer.append("一次成功率:" + (tmp == 0 ? "数据不足" : 1f * tmp / 100d) + " ");
        long speed = getAverageSpeed(1000 * 60 * 60 * 24, dao);
        stringBuffer.append("一天内上传速度:" + (speed == 0 ? "数据不足" : StringFormatUtils.formatFileSize(speed)) + "/s ");
        // Seven days is 604,800,000 ms, which still fits in an int, so no long suffix is needed
        // here.
        speed = getAverageSpeed(1000 * 60 * 60 * 24 * 7, dao);
        stringBuffer.append("一周内上传速度:" + (speed == 0 ? "数据不足" : StringFormatUtils.formatFileSize(speed)) + "/s ");
        tmp = (int)(getWifiRatio(dao) * 100);
        stringBuffer.append("\nWIFI上传率:" + (tmp == 0 ? "数据不足" : 1f * tmp / 100d) + " ");
        // Unlike the other ratios, a zero image or video share is printed as 0.0 rather than the
        // no-data label.
        int p0 = (int)(getImageRatio(dao) * 100);
        double p01 = 1f * p0 / 100d;
        int p1 = (int)(getVideoRatio(dao) * 100);
        double p11 = 1f * p1 / 100d;
        stringBuffer.append("照片/视频率:" + p01 + ":" + p11 + " ");
        Long[] vals = getAverageUpload(dao, "image");
        if(vals != null)
            stringBuffer.append("照片Avg上传时间和大小:" + (vals[0] > 1000 ? vals[0] / 1000 + "s" : vals[0] + "ms") + "/" + StringFormatUtils.formatFileSize(vals[1]) + " ");
        vals = getAverageUpload(dao, "video");
        if(vals != null)
            stringBuffer.append("视频Avg上传时间和大小:" + (vals[0] > 1000 ? vals[0] / 1000 + "s" : vals[0] + "ms") + "/" + StringFormatUtils.formatFileSize(vals[1]) + " ");

        List<THUploadTask> taskList = UploadTaskManager.getInstance().getActiveTasks();
        if(CollectionUtils2.isEmpty(taskList)){
            stringBuffer.append("~没有未上传任务~");
        }else{
            try{
                int errorCount = 0;
                int waitingCount = 0;
                int videoCount = 0;
                int imageCount = 0;
                for(THUploadTask task : taskList){
                    if(task == null)
                        continue;
                    // Any task that is not a video task is counted as an image.
                    if(task instanceof THVideoUploadTask){
                        videoCount++;
                    }else{
                        imageCount++;
                    }

                    int state = task.getState();
                    if(THUploadTask.isErrorState(state)){
                        errorCount++;
                    }else if(state == 300){
                        // waiting state
                        waitingCount++;
                    }
                }

                stringBuffer.append("~有" + taskList.size() + "个任务正在上传，其中" + videoCount + "个视频" + imageCount + "个图片，错误" + errorCount + "个,等待" + waitingCount + "个");
            } catch (Throwable e){
            }
        }

        return stringBuffer.toString();
    }

}
