/*
 * Groups media items and map moments into location clusters. A new item joins the nearest existing
 * cluster that is under THRESHOLD away by LocationHelper.getDistance and has the same formatDate
 * string; otherwise it starts a new cluster at the end of the list. Every clustering entry point
 * goes through getCluster, so list order decides which cluster is created first and which one wins
 * on equal distance. Other helpers compare clusters or points against the same threshold, merge
 * nearby clusters per day into clones, and look up a cached place name in MediaLocationDBA.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.repository.db.dba.MediaLocationDBA;
import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;
import com.seltanex.soltefen.views.im.helper.LocationHelper;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.upload.GaldaRex.model.Cluster;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLocationClusterHelper {
    //聚类距离阈值
    private static final double THRESHOLD = 1d;

    /**
     * Builds clusters from scratch in list order. The input list itself is not modified, and an
     * empty list yields an empty result.
     */
    public static List<Cluster> cluster(List<MediaEntity> list) {
        List<Cluster> clusterList = new ArrayList<>();
        for (MediaEntity entity : list) {
            Cluster cluster = getCluster(entity.getLatitude(), entity.getLongitude(), entity.getFormatDate(), clusterList, THRESHOLD);
            if (cluster == null) {
                cluster = new Cluster();
                clusterList.add(cluster);
            }
            cluster.append(entity);
        }
        return clusterList;
    }

    //聚类算法
    public static boolean cluster(MapMoment moment, List<Cluster> clusterList) {
        // Incremental form: mutates clusterList in place and returns true only when the moment had
        // to open a new cluster, so a caller can tell a new cluster from a merge.
        Cluster cluster = getCluster(moment.latitude, moment.longitude, moment.formatDate, clusterList, THRESHOLD);
        if (cluster == null) {
            cluster = new Cluster();
            clusterList.add(cluster);
            cluster.append(moment);
            return true;
        }
        else{
            cluster.append(moment);
            return false;
        }
    }

    /**
     * Unlike the other entry points, this one overwrites each moment's formatDate from
     * getTakenAtGmt before matching, using the default time zone of Calendar.getInstance.
     */
    public static List<Cluster> clusterMap(List<MapMoment> list) {
        List<Cluster> clusterList = new ArrayList<>();
        // The single Calendar is reused across iterations, and each iteration resets its time
        // before reading any fields.
        Calendar calendar = Calendar.getInstance();

        for (MapMoment moment : list) {
            calendar.setTimeInMillis(moment.getTakenAtGmt());
            // Calendar.MONTH is zero-based and no field is zero-padded, so the month in this key
            // is one lower than the calendar month. Only clusters keyed in the same way can match
            // it.
            moment.formatDate = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            Cluster cluster = getCluster(moment.latitude, moment.longitude, moment.formatDate, clusterList, THRESHOLD);

            if (cluster == null) {
                cluster = new Cluster();
                clusterList.add(cluster);
            }
            cluster.append(moment);
        }
        return clusterList;
    }

    /**
     * Same contract as the MapMoment overload: it mutates clusterList and returns true only when
     * the entity opened a new cluster.
     */
    public static boolean cluster(MediaEntity entity, List<Cluster> clusterList) {
        Cluster cluster = getCluster(entity.getLatitude(), entity.getLongitude(), entity.getFormatDate(), clusterList, THRESHOLD);
        if (cluster == null) {
            cluster = new Cluster();
            clusterList.add(cluster);
            cluster.append(entity);
            return true;
        }
        else {
            cluster.append(entity);
            return false;
        }
    }

    /**
     * Linear scan returning the closest cluster that is under threshold and has an equal date
     * string, or null when none qualifies or the list is empty. TextUtils.equals treats two null
     * dates as equal. The strict test against minDis keeps the earlier cluster on a tie; with two
     * clusters both at 0.4, only the first is returned.
     */
    private static Cluster getCluster(double lat, double lng, String date, List<Cluster> list, double threshold) {
        Cluster cluster = null;
        double dis, minDis = Double.MAX_VALUE;
        for (Cluster c : list) {
            dis = LocationHelper.getDistance(c.lat, c.lng, lat, lng);
            if (dis < threshold && dis < minDis && TextUtils.equals(c.formatDate, date)) {
                minDis = dis;
                cluster = c;
            }
        }
        return cluster;
    }

    //返回给定位置附近的聚类，同一天的合并为一个
    public static List<Cluster> getSameCluster(double lat, double lng, List<Cluster> list) {
        // The result holds copies. The first nearby cluster for each formatDate is cloned, and
        // later clusters on that date are merged into that clone. The map records each date's
        // index in newList.
        List<Cluster> newList = new ArrayList();
        try {
            double dis;
            Map<String, Integer> map = new HashMap<>();
            for (Cluster tmp : list) {
                dis = LocationHelper.getDistance(tmp.lat, tmp.lng, lat, lng);
                // The second test only rejects values not below Double.MAX_VALUE, such as
                // infinity. NaN fails both tests and is skipped as well.
                if (dis < THRESHOLD && dis < Double.MAX_VALUE) {
                    if (!map.containsKey(tmp.formatDate)) {
                        newList.add(tmp.cloneCluster());
                        map.put(tmp.formatDate, newList.size() - 1);
                    } else {
                        Integer tmpIndex = map.get(tmp.formatDate);
                        if (tmpIndex != null) {
                            //直接append clone的实体类，这里要复制Entity对象，不能复制entityList
                            if (tmp.entityList != null) {
                                for (MediaEntity entity : tmp.entityList) {
                                    newList.get(tmpIndex).append(entity.cloneEntity());
                                }
                            } else if (tmp.momentList != null) {
                                for (MapMoment moment : tmp.momentList) {
                                    newList.get(tmpIndex).append(moment);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the clusters merged up to that point are still
            // returned.
            e.printStackTrace();
        }

        return newList;
    }

    //判断两个Cluster的距离是否在阈值范围内
    public static boolean isSameCluster(Cluster cluster1, Cluster cluster2) {
        boolean isSame = false;
        // A null argument gives false. Otherwise only the two positions are compared, not the
        // dates.
        if (cluster1 != null && cluster2 != null) {
            double dis;
            dis = LocationHelper.getDistance(cluster1.lat, cluster1.lng, cluster2.lat, cluster2.lng);
            if (dis < THRESHOLD && dis < Double.MAX_VALUE) {
                isSame = true;
            }
        }
        return isSame;
    }

    public static boolean isSameNearByPoint(THLatLng position, double lat, double lng) {
        boolean isSame = false;
        // A point whose latitude and longitude are both exactly 0 is treated as absent and never
        // matches; a null position also gives false.
        if (position != null && (lat != 0 || lng != 0)) {
            double dis;
            dis = LocationHelper.getDistance(position.lat, position.lng, lat, lng);
            if (dis < THRESHOLD && dis < Double.MAX_VALUE) {
                isSame = true;
            }
        }
        return isSame;
    }

    //获取附近已缓存的位置
    public static String getNearbyPoint(double lat, double lng){
        // Returns a place name only when the database holds a nearby record with a non-empty
        // country. Otherwise it returns null, including when both coordinates are exactly 0.
        String poiName = null;
        if (lat != 0 || lng != 0) {
            String formatLat = String.valueOf(lat), formatLng = String.valueOf(lng);
            // Each coordinate string is truncated, not rounded, to one digit after the point to
            // form a coarse key: 31.2345 becomes "31.2" and -121.987 becomes "-121.9".
            // Double.toString always writes at least one fraction digit, so tmpStart + 2 stays
            // within the string.
            int tmpStart = formatLat.indexOf(".");
            if (tmpStart > 0) {
                formatLat = formatLat.substring(0, tmpStart + 2);
            }
            tmpStart = formatLng.indexOf(".");
            if (tmpStart > 0) {
                formatLng = formatLng.substring(0, tmpStart + 2);
            }

            // Each row from the rough query is checked again, first for equal key strings and then
            // for a true distance under THRESHOLD.
            List<MediaLocationDTO> list = MediaLocationDBA.getInstance().roughSelectSameLatLng(lat, lng, formatLat, formatLng);
            if (list != null){
                double dis;

                for (MediaLocationDTO dto : list){
                    if (TextUtils.equals(dto.formatLat, formatLat) && TextUtils.equals(dto.formatLng, formatLng)) {
                        dis = LocationHelper.getDistance(lat, lng,
                                dto.lat, dto.lng);
                        if (dis < THRESHOLD && dis < Double.MAX_VALUE && !TextUtils.isEmpty(dto.country)) {
                            // On the first row that qualifies, its location is replaced with the
                            // formatted location of the queried point, written back through insert
                            // and returned; the loop stops there.
                            poiName = dto.location = MediaLocationDBA.getFormatLocation(lat, lng);
                            MediaLocationDBA.getInstance().insert(dto);
                            break;
                        }
                    }
                }
            }
        }

        return poiName;
    }
}
