/*
 * Keeps an in-memory set of map moments for babies' photos, loads them from the offline database,
 * and clusters them by distance around a map centre for display. Server fetches run on the IO
 * thread: they page through results into the database, reload the full list with updateFromDB, and
 * post a RefreshMapMomentEvent. A second "simple" list is filled directly by callers and clustered
 * separately with a smaller threshold. Both loads also record, in the shared static maxPart, the
 * coarse lat/lon cell holding the most moments. A fair ReentrantLock guards the main list during
 * reloads, copies and clustering.
 */
package com.seltanex.soltefen.views.im.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.dba.MapMomentOfflineDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMomentCluster;
import com.seltanex.soltefen.views.pig2019.map.event.RefreshMapMomentEvent;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class MapMomentProvider {

    /**
     * Prefix of the per-baby key under which the paging cursor from the server is stored, e.g.
     * "map_moments_since_123".
     */
    public static final String KEY_MAP_MOMENTS_SINCE = "map_moments_since_";
    private static final String KEY_MAP_MOMENTS_UPDATE_LAST_TIME = "map_moments_update_last_time";
    private static final boolean mergeResults = true;
    /**
     * Index of the grid cell with the most moments; static, so it is shared and overwritten by
     * whichever load ran last.
     */
    private static int maxPart = 0;
    private final List<MapMoment> moments = new ArrayList<>();
    private final HashMap<String, Float> memberIdToZoomMap = new HashMap<>();
    private List<MapMoment> simpleMoments;
    private OnUpdateMomentActionListener listener;
    /**
     * Counts moments saved since the last reload; requestServer uses it to trigger an early
     * refresh once more than 100 arrive.
     */
    private final AtomicInteger updateCount = new AtomicInteger(0);
    private final ReentrantLock lock = new ReentrantLock(true);

    private MapMomentProvider() {
    }

    /**
     * Holder-class idiom: the single instance is built on first access, and class initialisation
     * makes that thread-safe.
     */
    public static MapMomentProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Splits the globe into cells 90° of latitude tall and 60° of longitude wide, six per latitude
     * band. Example: lat 31.2, lon 121.5 gives (121/90)*6 + 301/60 = 6 + 5 = 11.
     */
    private static int getPartFromLatLng(double lat, double lon) {
        return ((int) (lat + 90) / 90) * 6 + (((int) (lon + 180)) / 60);
    }

    public static boolean belongMaxPart(double lat, double lon) {
        return getPartFromLatLng(lat, lon) == maxPart;
    }

    public List<MapMoment> getSimpleData() {
        return simpleMoments;
    }

    /**
     * True only when the main list is empty and the simple list is null or empty.
     */
    public boolean isEmpty() {
        return moments.isEmpty() && (simpleMoments == null || simpleMoments.isEmpty());
    }

    /**
     * Returns a snapshot taken under the lock, so callers can iterate it while a reload clears and
     * refills the main list.
     */
    public List<MapMoment> getCopyData() {
        lock.lock();
        try {
            return new ArrayList<>(moments);
        } finally {
            lock.unlock();
        }
    }

    /**
     * A null or false cntk replaces the simple list, and true appends to it. The recalculation
     * that follows also drops any moment that fails checkPrivacy.
     */
    public void updateSimpleMoments(List<MapMoment> moments, Boolean cntk) {
        if (simpleMoments == null) simpleMoments = new ArrayList<>();

        if (cntk == null || !cntk) simpleMoments.clear();

        simpleMoments.addAll(moments);
        reCalculateMapMaxPart();
    }

    public void removeSimpleMoments() {
        if (simpleMoments != null) {
            simpleMoments.clear();
            simpleMoments = null;
        }
    }

    private String queryBabyId;

    public void setQueryBabyId(String babyId) {
        queryBabyId = babyId;
    }

    public String getQueryBabyId() {
        return queryBabyId;
    }

    public void clearQueryBabyId() {
        queryBabyId = null;
    }

    /**
     * A non-empty queryBabyId narrows loading to that one baby; otherwise every known baby is
     * used.
     */
    private List<String> getBabyIds() {
        if (!TextUtils.isEmpty(queryBabyId)) {
            List<String> babyIds = new ArrayList<>();
            babyIds.add(queryBabyId);
            return babyIds;
        }

        return getAllBabiesIds();
    }

    /**
     * Builds the list without duplicates and skips members whose baby id is -1. Timeline members
     * come first, and the first one with an age under 14 is moved to the front. Example: timeline
     * ages 20 and 5 with ids 7 and 9, plus another member with id 4, give ["9", "7", "4"].
     */
    private List<String> getAllBabiesIds() {
        List<String> babyIds = new ArrayList<>();
        Set<Long> ids = new HashSet<>();

        List<IMember> timelineMembers = MemberProvider.getInstance().getTimelineShowMembers();
        if (timelineMembers != null) {
            IMember firstBaby = null;
            for (IMember member : timelineMembers) {
                if (member == null || member.getBabyId() == -1 || ids.contains(member.getBabyId())) continue;

                ids.add(member.getBabyId());
                if (member.getMAge() != null && member.getMAge() < 14 && firstBaby == null) {
                    // 第一个14岁以下的宝宝放在数组最头部
                    babyIds.add(0, String.valueOf(member.getBabyId()));
                    firstBaby = member;
                } else {
                    babyIds.add(String.valueOf(member.getBabyId()));
                }
            }
        }

        for (IMember member : MemberProvider.getInstance().getLorbeRiaMembers()) {
            if (member != null && member.getBabyId() != -1 && !ids.contains(member.getBabyId())) {
                ids.add(member.getBabyId());
                babyIds.add(String.valueOf(member.getBabyId()));
            }
        }

        return babyIds;
    }

    /**
     * The map itself is returned, so callers share and change this one instance.
     */
    public HashMap<String, Float> getMemberIdToZoomMap() {
        return memberIdToZoomMap;
    }

    public void updateFromDB() {
        updateFromDB(false);
    }

    /**
     * Runs entirely under the lock because the list is cleared first, and a reader between the
     * clear and the refill would see it empty.
     */
    public void updateFromDB(boolean forServer) {
        lock.lock();
        try {
            moments.clear();

            Set<String> etags = new HashSet<>();
            Map<Integer, Integer> parts = new HashMap<>();
            for (MapMoment moment : MapMomentOfflineDBA.getInstance().getAllLorbeRia(getBabyIds())) {
                moment.initFromDB();
                // Moments that fail checkPrivacy or lack an etag are dropped. A repeated etag
                // keeps only the first row read.
                if (moment.checkPrivacy() && moment.etag != null && !etags.contains(moment.etag)) {
                    moments.add(moment);
                    etags.add(moment.etag);

                    int part = getPartFromLatLng(moment.latitude, moment.longitude);
                    Integer count = parts.get(part);
                    if (count == null) count = 0;
                    parts.put(part, ++count);
                }
            }

            // 计算图标最多的分格
            int max = 0;
            // The comparison is strict, so a tie keeps whichever cell HashMap iteration reaches
            // first. With no moments, maxPart keeps its previous value.
            for (Map.Entry<Integer, Integer> part : parts.entrySet()) {
                if (part.getValue() > max) {
                    max = part.getValue();
                    maxPart = part.getKey();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Uses the same counting as updateFromDB but reads the simple list. Moments that fail
     * checkPrivacy are removed from it in place through the iterator, while a duplicate etag is
     * only skipped in the count.
     */
    public void reCalculateMapMaxPart() {
        Set<String> etags = new HashSet<>();
        Map<Integer, Integer> parts = new HashMap<>();
        Iterator<MapMoment> iterator = simpleMoments.iterator();
        while (iterator.hasNext()) {
            MapMoment moment = iterator.next();
            if (moment.checkPrivacy()) {
                if (moment.etag != null && !etags.contains(moment.etag)) {
                    etags.add(moment.etag);

                    int part = getPartFromLatLng(moment.latitude, moment.longitude);
                    Integer count = parts.get(part);
                    if (count == null) count = 0;
                    parts.put(part, ++count);
                }
            } else {
                iterator.remove();
            }
        }

        // 计算图标最多的分格
        int max = 0;
        for (Map.Entry<Integer, Integer> part : parts.entrySet()) {
            if (part.getValue() > max) {
                max = part.getValue();
                maxPart = part.getKey();
            }
        }
    }

    /**
     * Throttled to one full fetch per 10 minutes using a stored timestamp. When skipped, the
     * listener still gets onFinish, so callers waiting on it are released.
     */
    public void updateFromServer() {
        final long lastTime = SoltefenKVProvider.getInstance().getUserKVLong(KEY_MAP_MOMENTS_UPDATE_LAST_TIME, 0);
        if (System.currentTimeMillis() - lastTime < 10 * 60 * 1000) {
            if (listener != null) listener.onFinish();
            return;
        }

        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                List<String> babyIds;
                // On the very first fetch (no stored time) all babies are fetched, even if a query
                // baby is set.
                if (lastTime == 0) babyIds = getAllBabiesIds();
                else babyIds = getBabyIds();

                // 从服务器拿数据
                for (String babyId : babyIds) {
                    requestServer(Long.valueOf(babyId), "map");
                }

                // Reload and notify with -1 before storing the time, so the timestamp marks a
                // completed fetch.
                onUpdated(-1);
                SoltefenKVProvider.getInstance().putUserKVLong(KEY_MAP_MOMENTS_UPDATE_LAST_TIME, System.currentTimeMillis());

                if (listener != null) listener.onFinish();
            }
        });
    }

    // 从服务器更新传过来的babyIds的地图数据
    public void updateFromServer(final List<String> babyIds) {
        if (babyIds == null) return;

        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                for (String id : babyIds) {
                    if (!TextUtils.isEmpty(id)) requestServer(Long.valueOf(id), "upload");
                }
                onUpdated(-1);
            }
        });
    }

    /**
     * Fetches only when the member is known and its permission is reader, uploader or manager;
     * otherwise nothing happens. The event then carries this baby id instead of -1.
     */
    public void updateFromServer(final long id) {
        IMember member = MemberProvider.getInstance().getMemberByBabyId(id);
        if (member != null) {
            String permission = member.getPermissionTo();
            if (Role.isReader(permission) || Role.isUploader(permission) || Role.isManager(permission)) {
                ThreadHelper.runOnIO(new Runnable() {
                    @Override
                    public void run() {
                        requestServer(id, "action");

                        onUpdated(id);
                    }
                });
            }
        }
    }

    /**
     * Pages through the server from the stored cursor, saving each moment to the database. The
     * cursor is written after every page, so a later call resumes where this one stopped.
     */
    private void requestServer(long id, String type) {
        String key = KEY_MAP_MOMENTS_SINCE + id;
        String since = SoltefenKVProvider.getInstance().getUserKVString(key, null);
        boolean next = true;
        while (next) {
            LorbeRiaServerModel moments = NMomentFactory.getInstance().getLorbeRia(id, since, type);

            // A null response ends paging and leaves the stored cursor as it was.
            if (moments == null) break;

            if (moments.moments != null) {
                for (MapMoment moment : moments.moments) {
                    moment.initFromServer();
                    MapMomentOfflineDBA.getInstance().addData(moment);
                    updateCount.incrementAndGet();
                }

                // Once more than 100 moments have been saved since the last reload, the list is
                // reloaded early and the counter is reset, so the map updates during long fetches.
                if (updateCount.get() > 100) onUpdated(id);
            }

            next = moments.next;
            since = moments.next_since;
            SoltefenKVProvider.getInstance().putUserKVString(key, since);
        }
    }

    /**
     * Reloads from the database, resets the pending count and posts the event; -1 is used when
     * several babies were fetched.
     */
    private void onUpdated(long id) {
        updateFromDB();
        updateCount.set(0);
        EventBus.getDefault().post(new RefreshMapMomentEvent(id));
    }

    /**
     * Only moments within ten times the threshold of the centre are clustered. Each goes to the
     * nearest existing cluster whose centroid is closer than the threshold, or starts a new one. A
     * second pass folds clusters whose drifted centroids came within the threshold of an earlier
     * kept cluster.
     */
    public List<Cluster> cluster(THLatLng center, THMomentCluster.CoverStyle style, float zoom, float rotation, float tilt) {
        // Example: if 45dp is 135px and tilt is 2, the threshold is 270/1000 = 0.27 and the range
        // is 2.7, in the units LocationHelper.getDistance returns.
        double threshold = getThreshold(style, zoom, rotation, tilt) / 1000;
        double range = threshold * 10;

        long time = System.currentTimeMillis();
        List<Cluster> clusters = new ArrayList<>();
        try {
            lock.lock();
            MapMoment moment;
            try {
                for (Iterator<MapMoment> itr = moments.iterator(); itr.hasNext(); ) {
                    moment = itr.next();

                    if (moment != null && center != null && LocationHelper.getDistance(moment.latitude, moment.longitude, center.lat, center.lng) < range) {
                        Cluster cluster = getCluster(moment.latitude, moment.longitude, clusters, threshold);
                        if (cluster == null) {
                            cluster = new Cluster();
                            clusters.add(cluster);
                        }
                        cluster.append(moment);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            lock.unlock();
        }

        long time2 = System.currentTimeMillis();
        LogHelper.e("照片地图：计算得到 " + clusters.size() + " 个聚类，耗费 " + (time2 - time) + " ms");

        // Centroids move as moments are added, so two clusters can end up closer than the
        // threshold after the first pass; this merge pass joins them.
        if (mergeResults && clusters.size() > 0) {
            List<Cluster> list = new ArrayList<>();
            boolean merged;
            for (Cluster moments : clusters) {
                merged = false;
                for (Cluster cluster : list) {
                    if (moments == null) continue;
                    if (LocationHelper.getDistance(moments.lat, moments.lng, cluster.lat, cluster.lng) < threshold) {
                        cluster.append(moments);
                        merged = true;
                        break;
                    }
                }
                if (!merged) list.add(moments);
            }
            return list;
        }

        return clusters;
    }

    /**
     * Same algorithm as cluster, run on the simple list with half the threshold (divided by 2000),
     * so points group more tightly.
     */
    public List<Cluster> simpleCluster(THLatLng center, THMomentCluster.CoverStyle style, float zoom, float rotation, float tilt) {
        double threshold = getThreshold(style, zoom, rotation, tilt) / 2000;
        double range = threshold * 10;

        long time = System.currentTimeMillis();
        List<Cluster> clusters = new ArrayList<>();
        try {
            lock.lock();
            MapMoment moment;
            try {
                for (Iterator<MapMoment> itr = simpleMoments.iterator(); itr.hasNext(); ) {
                    moment = itr.next();

                    if (moment == null) continue;

                    if (LocationHelper.getDistance(moment.latitude, moment.longitude, center.lat, center.lng) < range) {
                        Cluster cluster = getCluster(moment.latitude, moment.longitude, clusters, threshold);
                        if (cluster == null) {
                            cluster = new Cluster();
                            clusters.add(cluster);
                        }
                        cluster.append(moment);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            lock.unlock();
        }

        long time2 = System.currentTimeMillis();
        LogHelper.e("照片地图2：计算得到 " + clusters.size() + " 个聚类，耗费 " + (time2 - time) + " ms");

        if (mergeResults && clusters.size() > 0) {
            List<Cluster> list = new ArrayList<>();
            boolean merged;
            for (Cluster moments : clusters) {
                merged = false;
                for (Cluster cluster : list) {
                    if (LocationHelper.getDistance(moments.lat, moments.lng, cluster.lat, cluster.lng) < threshold) {
                        cluster.append(moments);
                        merged = true;
                        break;
                    }
                }
                if (!merged) list.add(moments);
            }
            return list;
        }

        return clusters;
    }

    /**
     * Returns the closest cluster strictly under the threshold, or null when none is near enough,
     * which tells the caller to start a new cluster.
     */
    private static Cluster getCluster(double lat, double lng, List<Cluster> clusters, double threshold) {
        Cluster calCluster = null;
        double minDistance = Double.MAX_VALUE;
        for (Cluster cluster : clusters) {
            double distance = LocationHelper.getDistance(cluster.lat, cluster.lng, lat, lng);
            if (distance < threshold && distance < minDistance) {
                calCluster = cluster;
                minDistance = distance;
            }
        }
        return calCluster;
    }

    /**
     * Only tilt changes the result: 45dp in pixels times tilt.
     */
    private static double getThreshold(THMomentCluster.CoverStyle style, float zoom, float rotation, float tilt) {
        return DeviceUtils.dpToPx(45) * tilt;
    }

    /**
     * Each zoom step halves the scale; zoom 18 gives 2^2 = 4.
     */
    private static double zoom2Scale(float zoom) {
        return Math.pow(2, 20 - zoom);
    }

    public void setOnUpdateMomentActionListener(OnUpdateMomentActionListener listener) {
        this.listener = listener;
    }

    private static final class HolderClass {
        private static final MapMomentProvider INSTANCE = new MapMomentProvider();
    }

    /**
     * Called after the throttled full fetch, either when it completes or when it is skipped.
     */
    public interface OnUpdateMomentActionListener {
        void onFinish();
    }

    /**
     * Keeps running sums so the centroid is always the mean of its moments' coordinates.
     */
    public static class Cluster {
        public double lat;
        public double lng;
        public List<MapMoment> moments = new ArrayList<>();
        private double latSum = 0;
        private double lngSum = 0;

        /**
         * Key built from the current centroid, so it changes whenever moments are appended.
         */
        public String getKey() {
            return lat + "," + lng;
        }

        public THLatLng getLatLng() {
            return new THLatLng(lat, lng);
        }

        /**
         * Example: moments at latitudes 10 and 20 give a centroid latitude of 30 / 2 = 15.
         */
        void append(MapMoment moment) {
            moments.add(moment);
            latSum += moment.latitude;
            lngSum += moment.longitude;
            lat = latSum / moments.size();
            lng = lngSum / moments.size();
        }

        /**
         * Merging adds the other cluster's sums rather than its centroid, so the result stays the
         * true mean of all combined moments.
         */
        void append(Cluster cluster) {
            moments.addAll(cluster.moments);
            latSum += cluster.latSum;
            lngSum += cluster.lngSum;
            lat = latSum / moments.size();
            lng = lngSum / moments.size();
        }
    }
}
