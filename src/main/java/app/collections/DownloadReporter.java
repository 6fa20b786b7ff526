/*
 * Stores download timing events in the monitor database and periodically turns them into
 * throughput figures. saveDownloadEvent appends one row per download. reportDownloadStats reads a
 * batch of up to 50 rows and groups them by host. For each host it reports events per second and
 * KB per second for a single node, bucket, host and network combination. The table is cleared
 * after a complete report, or when a group has too few matching events, so each report starts from
 * fresh samples. All DAO access goes through the MonitorDatabase singleton.
 */
package app.collections;

import android.text.TextUtils;

import app.db2.BaseDao;
import collection.CollectionUtils2;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.monitor.upload.beans.THDownloadEvent;
import com.soltefen.sentinel.StatisticsManager;

import monitordb.MonitorDatabase;

import view.Logger2;

import analytics.EventTracker;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadReporter extends BaseDao {

    public void saveDownloadEvent(String host, String node, float fileSize, long cost, int networkType) {
        THDownloadEvent event = new THDownloadEvent(host, node, fileSize, cost, networkType);
        try {
            // Failures are printed and dropped, so a lost sample never reaches the caller.
            downloadDao(getHelper()).create(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportDownloadStats(final long time) {
        try {
            //查询数据
            List<THDownloadEvent> collection = downloadDao(getHelper()).queryBuilder().limit(50L).query();
            if (CollectionUtils2.isEmpty(collection)) {
                return;
            }
            // Fewer than 40 rows means there are not enough samples yet; the rows are kept so
            // later calls can accumulate more. With the 50-row limit, only batches of 40 to 50
            // rows are evaluated.
            if (collection.size() < 40) {
                return;
            }


            // Each key is an event's host, and the value holds that host's events from this batch.
            Map<String, List<THDownloadEvent>> eventsMap
                    = GroupByUtils.groupBy(collection, THDownloadEvent -> hostOf(THDownloadEvent));
            Set<String> keys = eventsMap.keySet();
            float totalSize;
            long totalCost;
            List<THDownloadEvent> collect;
            for (String key : keys) {
                collect = eventsMap.get(key);
                if (CollectionUtils2.isEmpty(collect)) {
                    continue;
                }
                /**
                 * 1：对下载事件按照网络类型，主机，bucket进行分组
                 */
                String bucket = null;
                String hostName = null;
                String node = null;
                Integer networkType = null;
                totalSize = 0F;
                totalCost = 0L;
                int count = 0;
                // The first non-empty node, bucket and host seen, and the first network type,
                // become the reference values. An event that differs from a value already fixed is
                // skipped, so the totals describe one combination only.
                Iterator<THDownloadEvent> iterator = collect.iterator();
                while (iterator.hasNext()) {
                    THDownloadEvent downloadEvent = iterator.next();

                    // 只统计同node bucket hostname networktype的事件
                    if (TextUtils.isEmpty(node)) {
                        node = downloadEvent.node;
                    } else if (!node.equals(downloadEvent.node)) {
                        continue;
                    }

                    if (TextUtils.isEmpty(bucket)) {
                        bucket = downloadEvent.bucket;
                    } else if (!bucket.equals(downloadEvent.bucket)) {
                        continue;
                    }

                    if (TextUtils.isEmpty(hostName)) {
                        hostName = downloadEvent.host;
                    } else if (!hostName.equals(downloadEvent.host)) {
                        continue;
                    }

                    if (null == networkType) {
                        networkType = downloadEvent.networkType;
                    } else if (!networkType.equals(downloadEvent.networkType)) {
                        continue;
                    }

                    totalSize += downloadEvent.file_size;
                    totalCost += downloadEvent.cost;
                    count += 1;
                }

                // Fewer than 30 matching events is treated as too few. The whole table is wiped
                // and the method returns, so host groups later in this batch are neither reported
                // nor kept.
                if (count < 30) {
                    //条数太少重新统计
                    deleteAllRows("n_downloadData");
                    return;
                }

                // With under one second of total download time the method returns without deleting
                // anything, leaving the rows for a later report; the remaining host groups are
                // skipped too.
                if (totalCost < 1000) {
                    //时间太少重新统计
                    return;
                }

                //3：时间转换为秒，文件根据均值，转换为kb单位
                String network = networkType == 1 ? "wifi" : "cellular";
                // Worked example: 40 events with totalCost 20000 ms and totalSize 40960 give
                // seconds 20, tps 2 events per second, and 40960 / 1024 / 20 = 2 KB/s. Network
                // type 1 is labelled wifi and any other value cellular.
                float seconds = totalCost / 1000f;
                float tps = count / seconds;
                float numberFormat = totalSize / 1024f / seconds;
                // Formatting and then reparsing rounds the speed to the precision of
                // StringFormatUtils.threeDecimalFormat.
                numberFormat = Float.parseFloat(StringFormatUtils.threeDecimalFormat.format(numberFormat));

                //统计的结果
                StatisticsManager.getInstance().reportImageDownload(time, tps, numberFormat, network, bucket, hostName, node, count);
                Logger2.logError("Rv8", "[Report]下载照片速度:" + numberFormat + "KB/s 网络:" + network + " Host:" + hostName + " Node:" + node + " Bucket：" + bucket + " Count:" + count);
            }
            // Reached only after every host group was reported, so the table is cleared for the
            // next round.
            deleteAllRows("n_downloadData");
        } catch (Throwable e) {
            e.printStackTrace();
            EventTracker.trackFailureEvent("THDownloadDBA_report_error", "message: " + e.getMessage());
        }
    }

    @Override
    public Dao getDao(OrmLiteSqliteOpenHelper request) {
        // Casts the helper to MonitorDatabase, so any other helper type throws ClassCastException.
        // The DAO itself always comes from the singleton.
        return downloadDao((MonitorDatabase) request);
    }

    public Dao downloadDao(MonitorDatabase request) {
        return MonitorDatabase.getInstance().getDownloadEventDao();
    }

    @Override
    public MonitorDatabase getHelper() {
        return MonitorDatabase.getInstance();
    }

    /**
     * Grouping key used by reportDownloadStats.
     */
    public static String hostOf(THDownloadEvent THDownloadEvent) {
        return THDownloadEvent.host;
    }
}
