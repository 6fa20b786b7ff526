/*
 * Tracks one row per uploaded file path, counting retries and marking the completion time, and
 * later sums finished uploads into one speed report. record creates the row for a path or saves it
 * again with one more retry. recordSuccess stamps the row's end time. reportUploadSpeed reads the
 * finished rows, posts per-type totals and speeds to StatisticsProcessor and deletes exactly the
 * rows it posted.
 */
package com.seltanex.soltefen.monitor.database.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.monitor.database.MonitorORM;
import com.seltanex.soltefen.monitor.upload.beans.THNMonitorUploadEvent;
import com.seltanex.soltefen.repository.db.dba.BaseDBA;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class THMNUploadDBA extends BaseDBA<THNMonitorUploadEvent, String, MonitorORM> {
    @Override
    public MonitorORM getOrm() {
        return MonitorORM.getHelper();
    }

    @Override
    public Dao<THNMonitorUploadEvent, String> getDao(MonitorORM orm) throws Exception {
        return MonitorORM.getHelper().getNUploadEventDao();
    }

    /**
     * A path already stored only gains one retry; a new path is stored only when uploadType is
     * zero or more, using the file size returned by PhotoTools.
     */
    public void record(String path, String bucket, int uploadType){
        if(TextUtils.isEmpty(path))
            return;
        THNMonitorUploadEvent data = getData(path);
        if(data == null){
            if(uploadType<0)
                return;
             data = new THNMonitorUploadEvent(path, PhotoTools.Companion.getPhotoFileSizeBG(path), bucket, uploadType);
        }else{
            data.retryCount++;
        }
        addData(data);
    }

    public void recordSuccess(String path){
        if(TextUtils.isEmpty(path))
            return;
        try{
            THNMonitorUploadEvent data = getData(path);
            if(data != null) {
                // A non-zero endTime is what lets reportUploadSpeed pick the row up; a path that
                // was never recorded is ignored.
                data.endTime = System.currentTimeMillis();
                addData(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportUploadSpeed(){
        /**
         * 只统计已完成、未重试且文件大小>0的记录，上报后删除这些记录
         */
        List<THNMonitorUploadEvent> list = null;

        try {
            list = getDao(getOrm()).queryBuilder()
                    .where().gt("endTime", 0).and().lt("retryCount", 1).and().gt("file_size", 0)
                    .query();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        if(CollectionUtils.isEmpty(list))
            return;

        String bucket = null;
        Set<String> buckets = new HashSet<>();
        int totalRetryCount = 0;
        int ordTotalCount = 0;
        float ordFileSize = 0;
        float ordCostTime = 0;
        int nUploadTotalCount = 0;
        float nUploadFileSize = 0;
        float nUpdateCostTime = 0;

        for(THNMonitorUploadEvent ele : list) {
            buckets.add(ele.bucket);
            totalRetryCount += ele.retryCount;

            // uploadType 1 goes to one group and every other value to the second; each group sums
            // size in megabytes and duration in seconds, taken as endTime minus startTime.
            if(ele.uploadType == 1){//n线
                ++nUploadTotalCount;
                nUploadFileSize += formatFileSize2M(ele.file_size);
                nUpdateCostTime += (ele.endTime - ele.startTime)/1000f;
            }else {//非n线
                ++ordTotalCount;
                ordFileSize += formatFileSize2M(ele.file_size);
                ordCostTime += (ele.endTime - ele.startTime)/1000f;
            }
        }

        // Speed is total size over total time, not a mean of per-file speeds: files of 1 MB and 2
        // MB taking 1000 ms and 2000 ms give 3/3 = 1.0. A group with no rows reports 0.
        float ordSpeed = 0;
        if(ordTotalCount > 0)
            ordSpeed = ordFileSize/ordCostTime;
        float nSpeed = 0;
        if(nUploadTotalCount > 0)
            nSpeed = nUploadFileSize/nUpdateCostTime;
        // Several buckets are joined with a semicolon after each, in HashSet iteration order,
        // which is unspecified.
        if(buckets.size() == 1){
            bucket = buckets.iterator().next();
        }else{
            StringBuilder builder = new StringBuilder();
            for(String str : buckets){
                builder.append(str).append(";");
            }
            bucket = builder.toString();
        }

        StatisticsProcessor.getInstance().postUploadSpeedStatistics(
                true,
                totalRetryCount,
                bucket,
                ordTotalCount,
                ordFileSize,
                ordSpeed,
                nUploadTotalCount,
                nUploadFileSize,
                nSpeed
        );
        try {
            // If the delete fails, the same rows are counted again in the next report.
            getDao(getOrm()).delete(list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAll(){
        deleteAllData("n_uploadData");
    }

    /**
     * Divides by 1024 twice, so 1048576 becomes 1.0.
     */
    private float formatFileSize2M(long fileSize){
        return fileSize/1024f/1024f;
    }
}
