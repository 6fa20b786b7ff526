/*
 * Stores one row per successful download in the monitor database and periodically turns a batch of
 * those rows into a single speed statistic. recordSuccess writes a row. report reads up to 50 rows
 * and keeps those that share the first row's node, bucket, host and network type. It then posts
 * averaged figures through StatisticsProcessor and empties the table.
 */
package com.seltanex.soltefen.monitor.database.dba;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.monitor.database.MonitorORM;
import com.seltanex.soltefen.monitor.upload.beans.THDownloadEvent;
import com.seltanex.soltefen.repository.db.dba.BaseDBA;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class THDownloadDBA extends BaseDBA<THDownloadEvent, Long, MonitorORM> {
    @Override
    public MonitorORM getOrm() {
        return MonitorORM.getHelper();
    }

    @Override
    public Dao<THDownloadEvent, Long> getDao(MonitorORM orm) throws Exception {
        return MonitorORM.getHelper().getDownloadEventDao();
    }

    /**
     * A failed insert is printed and dropped, so a lost row only shrinks the next batch.
     */
    public void recordSuccess(String node, String bucket, float fileSize, long costTime, int networkType){
        THDownloadEvent data = new THDownloadEvent(node, bucket, fileSize, costTime, networkType);
        try {
            getDao(getOrm()).create(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void report(){
        /**
         * 汇总(40-50)条数据，取与第一条节点、bucket、host、网络类型相同的数据计算平均速度后上报
         */
        try {
            // Takes at most 50 rows in the order the database returns them; with under 40 rows
            // nothing happens and the rows stay for a later call.
            List<THDownloadEvent> list = getDao(getOrm()).queryBuilder().limit(50L).query();

            if(CollectionUtils.isEmpty(list) || list.size() < 40)
                return;

            String node = null;
            String bucket = null;
            int speedCount = 0;

            long totalCostTime = 0;
            float totalFileSize = 0;
            Integer networkType = null;
            String host = null;
            // The first non-empty node, bucket and host and the first non-null network type become
            // the reference values; any later row that differs in one of them is skipped and not
            // counted.
            for(THDownloadEvent ele : list) {
                if(TextUtils.isEmpty(node)) {
                    node = ele.node;
                }else if(!node.equals(ele.node)){
                    continue;
                }

                if(TextUtils.isEmpty(bucket)) {
                    bucket = ele.bucket;
                }else if(!bucket.equals(ele.bucket)){
                    continue;
                }
                if(TextUtils.isEmpty(host)) {
                    host = ele.host;
                }else if(!host.equals(ele.host)){
                    continue;
                }
                if(networkType == null) {
                    networkType = ele.networkType;
                }else if(!networkType.equals(ele.networkType)){
                    continue;
                }

                totalFileSize += ele.file_size;
                totalCostTime += ele.cost;
                speedCount++;
            }
            // With fewer than 30 matching rows, the whole table is cleared without posting
            // anything.
            if(speedCount < 30 || speedCount < 1) {
                deleteAllData("n_downloadData");
                return;
            }

            // Below one second of total time, the rows are left in place and nothing is sent.
            if(totalCostTime < 1000)
                return;
            // Network type 1 is reported as wifi; any other value, including null, is reported as
            // cellular.
            String netType = (networkType!=null && networkType == 1)?"wifi":"cellular";

            // Example: 40 rows totalling 20000 ms and a file size sum of 40960 give costSeconds
            // 20, avg 40/20 = 2.0 and size 40960/1024/20 = 2.0.
            float costSeconds = totalCostTime / 1000f;
            float avg = speedCount / costSeconds;
            float size = (float) Float.valueOf(StringHelper.num_formatDot3.format(totalFileSize / 1024f / costSeconds));
            StatisticsProcessor.getInstance().postDownloadStatistics(
                    avg,
                    size,
                    netType,
                    bucket,
                    host,
                    node,
                    speedCount
                    );
            LogHelper.e("H3c", "[Report]下载照片速度:"+size+"KB/s 网络:"+netType+" Host:"+host+" Node:"+node+" Bucket："+bucket+" Count:"+speedCount);
            // After posting, every row is deleted, including the rows the filter skipped.
            deleteAllData("n_downloadData");
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
