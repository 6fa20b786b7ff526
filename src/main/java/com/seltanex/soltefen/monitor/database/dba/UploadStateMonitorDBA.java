/*
 * Keeps one row per upload in a local ORMLite table and turns those rows into a text report. Rows
 * are keyed by file URL. addData inserts a row and prunes rows older than thirty days.
 * setUploadFinish and setUploadError later stamp the end time or a state code on the row with the
 * same file_url, each on a new thread. queryRecentlyData loads the newest rows off the main thread
 * and returns them on the main thread. getReport runs on the caller's thread and combines several
 * count and aggregate queries with a snapshot of pending tasks from the upload task manager.
 */
package com.seltanex.soltefen.monitor.database.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.monitor.database.MonitorORM;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.repository.db.dba.BaseDBA;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.soltefen.thcommon.util.CollectionUtils;

import java.sql.SQLException;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadStateMonitorDBA extends BaseDBA<UploadStateMonitorBean, String, MonitorORM>{

    //内置一个单例
    private static final class HolderClass {
        /**
         * Class initialization runs once, on the first getInstance call, so concurrent first
         * callers all receive this same instance.
         */
        private static final UploadStateMonitorDBA INSTANCE = new UploadStateMonitorDBA();
    }

    public static UploadStateMonitorDBA getInstance() {
        return UploadStateMonitorDBA.HolderClass.INSTANCE;
    }

    @Override
    public MonitorORM getOrm() {
        return MonitorORM.getHelper();
    }

    @Override
    public Dao<UploadStateMonitorBean, String> getDao(MonitorORM monitorORM) {
        // The passed helper is ignored; the DAO is always taken from MonitorORM.getHelper().
        return MonitorORM.getHelper().getUploadStateMonitorDAO();
    }

    @Override
    public void addData(UploadStateMonitorBean bean) {
        //已存在的记录视为非一次上传成功；添加数据后删除一个月以前的采集数据
        try {
            Dao<UploadStateMonitorBean, String> dao = getDao(getOrm());
            // An existing row with this file_url means the file was recorded before, so this
            // attempt is marked as not a one-step upload before it is written.
            if(dao.queryForId(bean.file_url) != null){
                bean.one_step_upload = false;
            }
            super.addData(bean);
            DeleteBuilder<UploadStateMonitorBean, String> deleteBuilder = dao.deleteBuilder();
            // 30L*24*60*60*1000 is 2,592,000,000 ms, which exceeds the int range, so the L suffix
            // keeps the arithmetic in long. Every insert deletes rows whose start_time is at or
            // before now minus thirty days.
            deleteBuilder.where().le("start_time", System.currentTimeMillis() - 30L*24*60*60*1000);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新一条数据的结束时间
    public void setUploadFinish(final String key) {
        if(TextUtils.isEmpty(key))
            return;

        // The emitted value s is unused; the update reads the captured key. The updated row count
        // goes to BaseRxSubscriber and is discarded, so callers get no result.
        Single.just(key)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        Dao<UploadStateMonitorBean, String> dao = UploadStateMonitorDBA.this.getDao(getOrm());
                        try {
                            UpdateBuilder<UploadStateMonitorBean, String> updateBuilder = dao.updateBuilder();
                            updateBuilder.where().eq("file_url", key);
                            // addData looks rows up by file_url as the ID, so this update normally
                            // touches at most one row; it yields 0 when the row does not exist.
                            updateBuilder.updateColumnValue("end_time", System.currentTimeMillis());
                            return updateBuilder.update();
                        } catch (SQLException e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseRxSubscriber<Integer>());
    }

    public void setUploadError(final String key, final String errorCode) {
        if(TextUtils.isEmpty(key))
            return;

        Single.just(key)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        Dao<UploadStateMonitorBean, String> dao = UploadStateMonitorDBA.this.getDao(getOrm());
                        try {
                            UpdateBuilder<UploadStateMonitorBean, String> updateBuilder = dao.updateBuilder();
                            updateBuilder.where().eq("file_url", key);
                            // A non-null state_code excludes the row from the one-step rate, the
                            // speed figures and the averages, because all of them require
                            // state_code to be null.
                            updateBuilder.updateColumnValue("state_code", errorCode);

                            return updateBuilder.update();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new BaseRxSubscriber<Integer>());
    }

    //查询最近n条数据
    public void queryRecentlyData(final int dataCount, final DataCallback<List<UploadStateMonitorBean>> callback){
        // Returns the newest dataCount rows by start_time, descending. The query runs on a new
        // thread and the callback runs on the main thread.
        Single.just(dataCount)
                .map(new Func1<Integer, List<UploadStateMonitorBean>>() {
                    @Override
                    public List<UploadStateMonitorBean> call(Integer integer) {
                        Dao<UploadStateMonitorBean, String> dao = getDao(getOrm());
                        List<UploadStateMonitorBean> result = null;
                        try {
                            result = dao.queryBuilder()
                                    .orderBy("start_time", false)
                                    .limit((long) dataCount)
                                    .query();
                        } catch (SQLException e) {
                            // On a SQL error the result stays null, and that null is passed to the
                            // callback.
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<UploadStateMonitorBean>>() {
                    @Override
                    public void onNext(List<UploadStateMonitorBean> uploadStateMonitorBeans) {
                        if(callback != null)
                            callback.dataLoadSuccess(uploadStateMonitorBeans);
                    }
                });
    }


    public long getReportCount() {
        try {
            // A SQL error is printed and reported as a count of 0.
            return getDao(getOrm()).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The report is a single string of segments separated by spaces, with one line break before
     * the WIFI figure. The database and upload-manager exceptions thrown by the speed and average
     * helpers propagate to the caller.
     */
    public String getReport() throws Throwable {


        StringBuffer sb = new StringBuffer();

        Dao<UploadStateMonitorBean, String> dao = getDao(getOrm());

        //总共采集条数
        sb.append("采集数据:" + dao.countOf() + "条 ");

        //一次成功率
        int oneStepSuccessRate = (int) (getOneStepUploadRate(dao) * 100);

        sb.append("一次成功率:" + (oneStepSuccessRate == 0 ? "数据不足" : oneStepSuccessRate / 100.0) + " ");

        //一天内上传速度（指的是一次性上传成功的）
        long uploadSpeedForOneDay = getUploadSpeedByTime(24 * 60 * 60 * 1000, dao);
        sb.append("一天内上传速度:" + (uploadSpeedForOneDay == 0 ? "数据不足" : StringHelper.formatFileSize(uploadSpeedForOneDay)) + "/s ");

        //一周内上传速度（指的是一次性上传成功的）
        long uploadSpeedForOneWeek = getUploadSpeedByTime(7 * 24 * 60 * 60 * 1000, dao);
        sb.append("一周内上传速度:" + (uploadSpeedForOneWeek == 0 ? "数据不足" : StringHelper.formatFileSize(uploadSpeedForOneWeek)) + "/s ");

        //wifi上传率
        int wifiUploadRate = (int) (getWifiUsedRate(dao) * 100);
        sb.append("\nWIFI上传率:" + (wifiUploadRate == 0 ? "数据不足" : wifiUploadRate / 100.0) + " ");

        //上传的照片和视频比率
        int pictureRate = (int) (getPictureRate(dao) * 100);
        int videoRate = (int) (getVideoRate(dao) * 100);
        // Both fractions are shares of all rows, for example 0.6:0.3. Rows with other MIME types
        // make the two add up to less than 1.
        sb.append("照片/视频率:" + (double) pictureRate / 100 + ":" + (double) videoRate / 100 + " ");

        //Avg上传时间和大小
        Long[] averagePicTimeAndSize = getAverageUploadTimeAndSize(dao, "image");
        // Null means no qualifying rows, or a total time of at most one second. Times over 1000 ms
        // print in whole seconds by integer division, so 2500 ms shows as 2s.
        if (averagePicTimeAndSize != null)
            sb.append("照片Avg上传时间和大小:" + (averagePicTimeAndSize[0] > 1000 ? averagePicTimeAndSize[0] / 1000 + "s" : averagePicTimeAndSize[0] + "ms") + "/" + StringHelper.formatFileSize(averagePicTimeAndSize[1]) + " ");

        Long[] averageVideoTimeAndSize = getAverageUploadTimeAndSize(dao, "video");
        if (averageVideoTimeAndSize != null)
            sb.append("视频Avg上传时间和大小:" + (averageVideoTimeAndSize[0] > 1000 ? averageVideoTimeAndSize[0] / 1000 + "s" : averageVideoTimeAndSize[0] + "ms") + "/" + StringHelper.formatFileSize(averageVideoTimeAndSize[1]) + " ");


        // A snapshot of tasks that are uploading, waiting or failed, taken at report time.
        List<THUploadTask> queue = THUploadTaskManager.getInstance().getAllUploadingAndWaitingAndErrorTasks();
        if (CollectionUtils.isEmpty(queue)) {
            sb.append("~没有未上传任务~");
        } else {
            // Any exception while counting drops the whole task summary silently.
            try {
                int errorCount = 0;
                int videoCount = 0;
                int pictureCount = 0;
                int waiting = 0;
                for (THUploadTask task : queue) {
                    if (task != null) {
                        // Only THVideoUploadTask counts as video; every other non-null task is
                        // counted as a picture.
                        if (task instanceof THVideoUploadTask) {
                            videoCount++;
                        } else {
                            pictureCount++;
                        }
                        int state = task.getState();
                        // Error states are checked first, so a task whose state is an error is
                        // never also counted as waiting.
                        if (THUploadTask.isErrorState(state)) {
                            errorCount++;
                        } else if (state == 300) {
                            //等待状态
                            waiting++;
                        }
                    }

                }
                // queue.size() includes null entries, which the per-type counts skip.
                sb.append("~有" + queue.size() + "个任务正在上传，其中" + videoCount + "个视频" + pictureCount + "个图片，错误" + errorCount + "个,等待" + waiting + "个");
            } catch (Throwable e) {

            }

        }


        return sb.toString();
    }

    //一次成功率
    private float getOneStepUploadRate(Dao<UploadStateMonitorBean, String> dao) {
        long oneStepUploadCount = 0;
        try {
            // Counts rows that are flagged one-step and have no state_code. The divisor is all
            // rows, including uploads that have not finished.
            oneStepUploadCount = dao.queryBuilder()
                    .where().eq("one_step_upload", true)
                    .and().isNull("state_code")
                    .countOf();
            // countOf is queried twice. An empty table returns 0 instead of dividing by zero.
            if (dao.countOf() > 0)
                return (float) oneStepUploadCount / dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0f;
    }


    //最近上传速度
    //timeScope：统计的时间范围（毫秒）
    private long getUploadSpeedByTime(long timeScope, Dao<UploadStateMonitorBean, String> dao) throws SQLException {
        long speed = 0;
        QueryBuilder<UploadStateMonitorBean, String> queryBuilder = dao.queryBuilder();
        // Only rows started within timeScope that finished, were one-step, have a size and carry
        // no state_code qualify.
        queryBuilder.where().ge("start_time", System.currentTimeMillis() - timeScope)
                .and().gt("end_time", 0)
                .and().eq("one_step_upload", true)
                .and().gt("file_size", 0)
                .and().isNull("state_code");
        // The query has no ordering, so which 100 rows are used depends on the database.
        queryBuilder.limit(100L);

        List<UploadStateMonitorBean> result = queryBuilder.query();
        if (result != null) {
            long uploadTime = 0;
            long uploadSize = 0;
            // Files of 1024 bytes or less, and rows whose end is not after their start, add
            // nothing.
            for (UploadStateMonitorBean bean : result) {
                if (bean.end_time > 0
                        && bean.end_time > bean.start_time
                        && bean.file_size > 1024) {
                    uploadTime += bean.end_time - bean.start_time;
                    // Sizes are summed in whole KB, so each file's remainder under 1 KB is
                    // dropped.
                    uploadSize += bean.file_size / 1024;
                }
            }
            // Example: files of 2048, 4096 and 10240 bytes sum to 16 KB. Times of 1500, 2500 and
            // 4000 ms sum to 8000 ms, which is 8 s. 16/8 = 2 KB/s, returned as 2048 bytes/s. A
            // total of one second or less leaves the speed at 0.
            if (uploadTime > 1000) {
                speed = (uploadSize / (uploadTime / 1000)) * 1024;
            }
        }

        return speed;
    }

    //wifi上传率
    private float getWifiUsedRate(Dao<UploadStateMonitorBean, String> dao) {
        long wifiUploadCount = 0;
        try {
            // Matches network_type equal to exactly "WIFI".
            wifiUploadCount = dao.queryBuilder()
                    .where().eq("network_type", "WIFI")
                    .countOf();
            if (dao.countOf() > 0)
                return (float) wifiUploadCount / dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    //上传照片和视频比率
    private float getPictureRate(Dao<UploadStateMonitorBean, String> dao) {
        long pictureCount = 0;
        try {
            // The LIKE prefix counts every image/ subtype.
            pictureCount = dao.queryBuilder()
                    .where().like("file_mime_type", "image/%")
                    .countOf();
            if (dao.countOf() > 0)
                return (float) pictureCount / dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * Same as getPictureRate but for the video/ prefix; the local named pictureCount holds the
     * video count.
     */
    private float getVideoRate(Dao<UploadStateMonitorBean, String> dao) {
        long pictureCount = 0;
        try {
            pictureCount = dao.queryBuilder()
                    .where().like("file_mime_type", "video/%")
                    .countOf();
            if (dao.countOf() > 0)
                return (float) pictureCount / dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    //照片或者视频的上传Avg时间和Avg大小
    private Long[] getAverageUploadTimeAndSize(Dao<UploadStateMonitorBean, String> dao, String mimeType) throws SQLException {
        // mimeType is the top-level type, such as "image" or "video", to which "/%" is appended
        // for the LIKE filter.
        QueryBuilder<UploadStateMonitorBean, String> queryBuilder = dao.queryBuilder();
        queryBuilder.where().like("file_mime_type", mimeType + "/%")
                .and().gt("end_time", 0)
                .and().eq("one_step_upload", true)
                .and().gt("file_size", 0)
                .and().isNull("state_code");
        queryBuilder.limit(100L);

        List<UploadStateMonitorBean> result = queryBuilder.query();
        if (result != null) {
            long uploadTime = 0;
            long uploadSize = 0;
            int size = 0;
            for (UploadStateMonitorBean bean : result) {
                if (bean.end_time > 0
                        && bean.end_time > bean.start_time
                        && bean.file_size > 1024) {
                    uploadTime += bean.end_time - bean.start_time;
                    uploadSize += bean.file_size / 1024;
                    size++;
                }
            }
            if (uploadTime > 1000) {
                // Only counted rows add time, so size is nonzero here. Example: sizes of 2048 and
                // 4096 bytes give 6 KB; times of 600 and 800 ms give 1400 ms. The result is 700 ms
                // and 6*1024/2 = 3072 bytes.
                return new Long[]{uploadTime / size, uploadSize * 1024 / size};
            }
        }
        return null;
    }

}
