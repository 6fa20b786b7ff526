/*
 * Keeps a process-wide store of geotagged moments and groups them into map clusters around a given
 * point. fetchMomentsSince writes server pages to MapMomentDao. refreshCache rebuilds
 * cachedMoments from that store, filtered by baby ids, privacy and duplicate etag, and
 * clusterMoments groups that cache. A second list, filled through addMoments, is grouped by
 * clusterMomentsCoarse at half the radius. Both refreshCache and computeDominantCell set the
 * static dominantCell to the coarse globe cell that holds the most moments.
 */
package app.geo;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.model.LorbeRiaServerModel;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMomentCluster;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.FamilyMemberCache;
import app.db2.MapMomentDao;
import app.value.LongBox;
import prefs.PreferenceStore;
import view.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class MomentClusterer {
    /**
     * Moments stored since the last reloadSince; once this passes 100, a fetch triggers a cache
     * reload.
     */
    public final AtomicInteger loadedCount;
    public final ReentrantLock lock;
    public final List cachedMoments;
    /**
     * Maps a cell index from cellOf to the number of distinct-etag moments in cachedMoments; each
     * refreshCache rebuilds it.
     */
    public final HashMap cellCounts;
    public List moments;
    /**
     * When non-empty, refreshCache loads only this baby's moments instead of every id from
     * getBabyIds.
     */
    public String filterBabyId;
    /**
     * Static and shared, so whichever of refreshCache or computeDominantCell ran last decides it.
     * It starts at 0 and is left unchanged when a pass counts no moments.
     */
    public static int dominantCell;


    public MomentClusterer() {
        cachedMoments = new ArrayList<>();
        cellCounts = new HashMap();
        loadedCount = new AtomicInteger(0);
        // A fair lock guards the clustering loops. refreshCache holds it too, together with the
        // cachedMoments monitor.
        lock = new ReentrantLock(true);

    }

    public static boolean isDominantCell(double lat, double lng) {
        return cellOf(lat, lng) == dominantCell;
    }

    /**
     * The nested holder is initialized on first use, and the JVM runs its static block once, so
     * every caller gets the same instance.
     */
    public abstract static class InstanceHolder {

        public static final MomentClusterer instance;

        static {
            instance = new MomentClusterer();
        }

        public static MomentClusterer getInstance() {
            return instance;
        }
    }

    public static MomentClusterer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns the cluster whose center is closest and strictly within distCm, which is compared
     * against kilometres. An empty list, or no cluster in range, gives null; on equal distances
     * the earlier cluster wins.
     */
    public static MomentCluster nearestCluster(double lat, double lng, List clusters, double distCm) {
        MomentCluster ret = null;
        double minDist = Double.MAX_VALUE;

        for (MomentCluster cluster : (List<MomentCluster>) clusters) {
            double dist = GeoUtil.distanceKm(cluster.centerLat, cluster.centerLng, lat, lng);
            if (dist < distCm && dist < minDist) {
                ret = cluster;
                minDist = dist;
            }
        }

        return ret;
    }

    public static double computeRadius(THMomentCluster.CoverStyle style, float zoom, float mapScale, float textScale) {
        // The result is 45 dp converted to pixels, times textScale; callers divide it by 1000 or
        // 2000 to get a kilometre radius.
        return DensityUtils.dpToPx(45) * textScale;
    }

    public void clearFilter() {
        filterBabyId = null;
    }

    public List clusterMoments(THLatLng latlng, THMomentCluster.CoverStyle style, float zoom, float mapScale, float textScale) {
        // The pixel radius is read as metres. If it comes to 135, moments join clusters within
        // 0.135 km, and only moments within 1.35 km of latlng are considered.
        double distKm = computeRadius(style, zoom, mapScale, textScale) / 1000.0d;
        double searchKm = 10.0d * distKm;
        long start = System.currentTimeMillis();

        List clusters = new ArrayList();

        try {
            lock.lock();

            for (MapMoment moment : (List<MapMoment>) cachedMoments) {
                if (moment != null) {
                    // A null latlng admits no moment, so the result is an empty list.
                    if (latlng != null && GeoUtil.distanceKm(moment.latitude, moment.longitude, latlng.lat, latlng.lng) < searchKm) {
                        // Greedy pass in cache order: each moment joins the nearest existing
                        // cluster in range, or starts a new one. Centers drift as moments are
                        // added, so two clusters can end up closer than distKm.
                        MomentCluster cluster = nearestCluster(moment.latitude, moment.longitude, clusters, distKm);
                        if (cluster == null) {
                            cluster = new MomentCluster();
                            clusters.add(cluster);
                        }

                        cluster.addMoment(moment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        long end = System.currentTimeMillis();
        Logger2.logInfo("照片地图：计算得到 " + clusters.size() + " 个聚类，耗费 " + (end - start) + " ms");
        // Merge pass: each cluster is folded into the first kept cluster whose center is within
        // distKm, not the nearest one, or else it is kept. For example, centers 0.1 km apart with
        // distKm 0.135 become one cluster.
        if (clusters.size() > 0) {
            List holder = new ArrayList();

            for (MomentCluster cluster2 : (List<MomentCluster>) clusters) {
                Iterator iter = holder.iterator();

                boolean attached = false;

                while (iter.hasNext()) {
                    MomentCluster other = (MomentCluster) iter.next();

                    if (cluster2 != null) {
                        double dist = GeoUtil.distanceKm(cluster2.centerLat,
                                cluster2.centerLng,
                                other.centerLat,
                                other.centerLng);
                        if (dist < distKm) {
                            other.mergeCluster(cluster2);
                            attached = true;
                            break;
                        }
                    }
                }

                if (!attached) {
                    holder.add(cluster2);
                }
            }

            return holder;
        } else {
            return clusters;
        }
    }

    /**
     * Builds distinct baby ids as strings and skips -1. Timeline members come in order, except
     * that the first with a known age under 14 moves to the front; editable members not already
     * seen follow. Timeline ids A (age 20), B (5) and C (3) give B, A, C, because only the first
     * young member is moved.
     */
    public final List getBabyIds() {
        List ids = new ArrayList();
        HashSet allIds = new HashSet();

        IMember youngBaby = null;
        List timelineMembers = FamilyMemberCache.getInstance().getTimelineMembers();
        if (timelineMembers != null) {

            for (IMember member : (List<IMember>) timelineMembers) {
                if (member != null &&
                        member.getBabyId() != -1 &&
                        !allIds.contains(member.getBabyId())) {

                    allIds.add(member.getBabyId());
                    // the first member younger than 14 goes to the front
                    if (member.getMAge() == null ||
                            member.getMAge() >= 14 ||
                            youngBaby != null) {
                        ids.add(String.valueOf(member.getBabyId()));
                    } else {
                        ids.add(0, String.valueOf(member.getBabyId()));
                        youngBaby = member;
                    }
                }
            }
        }

        List editableMembers = FamilyMemberCache.getInstance().getEditableMembers();
        for (IMember editable : (List<IMember>) editableMembers) {
            if (editable != null &&
                    editable.getBabyId() != -1 &&
                    !allIds.contains(editable.getBabyId())) {
                allIds.add(editable.getBabyId());
                ids.add(String.valueOf(editable.getBabyId()));
            }
        }

        return ids;
    }

    public final List getFilterBabyIds() {
        // A set filter yields just that id; a null or empty filter falls back to every id from
        // getBabyIds.
        if (!TextUtils.isEmpty(filterBabyId)) {
            List list = new ArrayList();
            list.add(filterBabyId);

            return list;
        } else {
            return getBabyIds();
        }
    }

    public List getCachedMoments() {
        synchronized (cachedMoments) {
            // The copy is taken under the monitor that refreshCache holds while rebuilding, so it
            // is never taken mid-rebuild and can be iterated without locking.
            return new ArrayList(cachedMoments);
        }
    }

    public HashMap getCellCounts() {
        // Returns the live map, which the next refreshCache clears and refills.
        return cellCounts;
    }

    public String getFilterBabyId() {
        return filterBabyId;
    }

    public List getMoments() {
        return moments;
    }

    public boolean isEmpty() {
        return cachedMoments.isEmpty() && (moments == null || moments.isEmpty());
    }

    /**
     * Pages through the server for one baby id and stores every moment in MapMomentDao. The cursor
     * is saved in preferences under a key per id (id 42 uses map_moments_since_42) after each
     * page, so a later call resumes where this one stopped. A null reply ends the loop without
     * saving.
     */
    public final void fetchMomentsSince(long id, String source) {
        long since = id;
        String cacheKey = "map_moments_since_" + since;
        String next_since = PreferenceStore.getInstance().getString(cacheKey, null);
        boolean has_more = true;

        while (has_more) {
            LorbeRiaServerModel model = MomentManager.getInstance().getLorbeRia(since, next_since, source);
            if (model == null) {
                return;
            }

            if (model.moments != null) {

                for (MapMoment moment : model.moments) {

                    moment.initFromServer();
                    MapMomentDao.getInstance().create(moment);
                    loadedCount.incrementAndGet();
                }

                // With 60-moment pages the count reaches 120 on the second page, which reloads the
                // cache and resets the count to 0.
                if (loadedCount.get() > 100) {
                    reloadSince(since);
                }
            }

            has_more = model.next;
            next_since = model.next_since;
            // The cursor is saved before the next request, so a failure on a later page keeps this
            // position.
            PreferenceStore.getInstance().putString(cacheKey, next_since);
        }
    }

    /**
     * Rebuilds the cache, resets the counter and posts a LongBox carrying the baby id on the
     * default EventBus.
     */
    public final void reloadSince(long since) {
        MomentClusterer.this.reloadCache();
        loadedCount.set(0);
        eventbus.EventBus.getDefault().post(new LongBox((since)));
    }

    public void reloadCache() {
        MomentClusterer.this.refreshCache(false);
    }

    public void refreshCache(boolean clear) {
        // The lock order is the cachedMoments monitor, then lock. The clustering methods take only
        // lock, and getCachedMoments takes only the monitor.
        synchronized (cachedMoments) {
            lock.lock();
            try {
            cachedMoments.clear();

            HashSet<String> etags = new HashSet();
            cellCounts.clear();

            List<MapMoment> moments = MapMomentDao.getInstance().getMomentsByBabyIds(MomentClusterer.this.getFilterBabyIds());
            for (MapMoment moment : moments) {
                moment.initFromDB();

                // Moments that fail the privacy check or lack an etag are left out, and of several
                // moments with the same etag only the first is kept.
                if (moment.checkPrivacy()) {

                    if (moment.etag != null && !etags.contains(moment.etag)) {
                        cachedMoments.add(moment);
                        etags.add(moment.etag);
                        int cell = cellOf(moment.latitude, moment.longitude);
                        Integer count = (Integer) cellCounts.get(cell);
                        if (count == null) {
                            count = 0;
                        }
                        count = count + 1;
                        cellCounts.put(cell, count);
                    }
                }
            }

            // Picks the cell with the highest count. A tie goes to whichever cell the HashMap
            // iteration reaches first, and with no moments dominantCell keeps its old value.
            int maxCount = 0;
            Iterator iter3 = cellCounts.entrySet().iterator();

            while (iter3.hasNext()) {
                Map.Entry entry = (Map.Entry) iter3.next();
                if (((Integer) entry.getValue()) > maxCount) {
                    maxCount = (Integer) entry.getValue();
                    dominantCell = (Integer) entry.getKey();
                }
            }
            } finally {
                lock.unlock();
            }
        }
    }

    // splits the globe into 6 x 2 cells of 60 by 90 degrees
    public static int cellOf(double lat, double lng) {
        int xCount = 6;
        int xIndex = (int) ((180.0d + lng) / 60.0d);
        int yIndex = (int) ((90.0d + lat) / 90.0d);
        // For lat 31, lng 121: xIndex = 301 / 60 = 5 and yIndex = 121 / 90 = 1, so the cell is 5 +
        // 6 * 1 = 11.
        int index = xIndex + (xCount * yIndex);
        return index;
    }

    public void refreshForBaby(long baby) {
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(baby);
        if (member != null) {
            String permissionTo = member.getPermissionTo();
            // Only members with reader, uploader or manager permission trigger a fetch. It runs
            // off the calling thread through ThreadHelper.runOnIO and is followed by a reload
            // every time.
            if (Role.isReader(permissionTo) || Role.isUploader(permissionTo) || Role.isManager(permissionTo)) {
                ThreadHelper.runOnIO(new Runnable() {
                    @Override
                    public void run() {
                        fetchMomentsSince(baby, "action");
                        reloadSince(baby);

                    }
                });
            }
        }
    }

    public void addMoments(List momentList, Boolean dateFilter) {
        if (moments == null) {
            moments = new ArrayList();
        }

        // A true dateFilter appends to the current list; null or false replaces it.
        if (dateFilter == null || !dateFilter) {
            moments.clear();
        }

        moments.addAll(momentList);
        // Recounting also removes moments that fail the privacy check from the list.
        computeDominantCell();
    }

    public void computeDominantCell() {
        HashSet etags = new HashSet();
        // A local map, separate from the cellCounts field, which this method leaves untouched.
        HashMap cellCounts = new HashMap();

        for (Iterator iter = moments.iterator(); iter.hasNext(); ) {
            MapMoment moment = (MapMoment) iter.next();
            if (!moment.checkPrivacy()) {
                // Removal goes through the iterator so the loop can continue. Moments with
                // duplicate etags stay in the list and are only left out of the count.
                iter.remove();
            } else if (moment.etag != null && !etags.contains(moment.etag)) {
                etags.add(moment.etag);
                int cell = cellOf(moment.latitude, moment.longitude);
                Integer count = (Integer) cellCounts.get(cell);
                if (count == null) {
                    count = 0;
                }

                count = count + 1;
                cellCounts.put(cell, count);
            }
        }

        int maxCount = 0;
        Iterator iter5 = cellCounts.entrySet().iterator();

        while (iter5.hasNext()) {
            Map.Entry entry = (Map.Entry) iter5.next();
            if (((Integer) entry.getValue()) > maxCount) {
                maxCount = (Integer) entry.getValue();
                dominantCell = (Integer) entry.getKey();
            }
        }
    }

    public void clearMoments() {
        if (moments != null) {
            moments.clear();
            moments = null;
        }
    }

    public List clusterMomentsCoarse(THLatLng latlng, THMomentCluster.CoverStyle style, float zoom, float mapScale, float textScale) {
        // Dividing by 2000 gives half the radius of clusterMoments: a 135 pixel radius becomes
        // 0.0675 km, with a 0.675 km search area.
        double distKm = computeRadius(style, zoom, mapScale, textScale) / 2000.0d;
        double searchKm = 10.0d * distKm;
        long start = System.currentTimeMillis();

        List clusters = new ArrayList();

        try {
            try {
                lock.lock();

                // Reads the addMoments list, not the cache. A null list or null latlng throws
                // inside the try, where it is caught, leaving an empty result.
                for (MapMoment moment : (List<MapMoment>) this.moments) {
                    if (moment != null && GeoUtil.distanceKm(moment.latitude, moment.longitude, latlng.lat, latlng.lng) < searchKm) {
                        MomentCluster cluster = nearestCluster(moment.latitude, moment.longitude, clusters, distKm);
                        if (cluster == null) {
                            cluster = new MomentCluster();
                            clusters.add(cluster);
                        }

                        cluster.addMoment(moment);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            lock.unlock();
        }


        long end = System.currentTimeMillis();
        Logger2.logInfo("照片地图2：计算得到 " + clusters.size() + " 个聚类，耗费 " + (end - start) + " ms");
        if (clusters.size() > 0) {
            List holder = new ArrayList();

            for (MomentCluster cluster2 : (List<MomentCluster>) clusters) {
                Iterator iter = holder.iterator();

                // Same merge as in clusterMoments: the cluster is appended when no kept cluster
                // lies within distKm, and otherwise folded into the first that does.
                while (true) {
                    if (!iter.hasNext()) {
                        holder.add(cluster2);
                        break;
                    } else {
                        MomentCluster other = (MomentCluster) iter.next();
                        double dist = GeoUtil.distanceKm(cluster2.centerLat, cluster2.centerLng, other.centerLat, other.centerLng);
                        if (dist < distKm) {
                            other.mergeCluster(cluster2);
                            break;
                        }
                    }
                }
            }

            return holder;
        } else {
            return clusters;
        }
    }

    /**
     * Running sums keep the center at the plain mean of the member coordinates: adding (30, 120)
     * and then (32, 122) puts it at (31, 121).
     */
    public static class MomentCluster {
        public double centerLat;
        public double centerLng;
        public List moments;
        public double latSum = 0.0;
        public double lngSum = 0.0;

        public MomentCluster() {
            moments = new ArrayList();
        }

        public void addMoment(MapMoment moment) {
            moments.add(moment);
            latSum += moment.latitude;
            lngSum += moment.longitude;
            centerLat = latSum / moments.size();
            centerLng = lngSum / moments.size();
        }

        public void mergeCluster(MomentCluster cluster) {
            // The other cluster's moments and sums are added to this one, and the center is
            // recomputed over the combined count; the other cluster object is not changed.
            moments.addAll(cluster.moments);
            latSum += cluster.latSum;
            lngSum += cluster.lngSum;
            centerLat = latSum / moments.size();
            centerLng = lngSum / moments.size();
        }

        public String formatCoordinates() {
            return centerLat + "," + centerLng;
        }

        public THLatLng toLatLng() {
            return new THLatLng(centerLat, centerLng);
        }
    }
}
