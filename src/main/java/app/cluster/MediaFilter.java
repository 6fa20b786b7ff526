package app.cluster;

import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.helper.LocationHelper;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.upload.GaldaRex.helper.MediaLocationClusterHelper;
import com.seltanex.soltefen.views.upload.local_gallery.model.Cluster;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location checks of the map moment grid over its clusters: which clusters lie near a point,
 * whether two clusters are at the same place, and the cached place name of a point. Distances
 * are those of {@link LocationHelper#getDistance}, with the same threshold (1) as the gallery's
 * {@link MediaLocationClusterHelper}.
 */
public final class MediaFilter {

    private static final double THRESHOLD = 1d;

    private MediaFilter() {
    }

    /**
     * Copies of the clusters near the point; clusters of the same day are merged into one copy.
     * Media entities are copied, moments are shared. Empty when none is near.
     */
    public static List<Cluster> findNearbyClusters(double lat, double lng, List<Cluster> clusters) {
        List<Cluster> result = new ArrayList<>();
        if (clusters == null) {
            return result;
        }
        Map<String, Integer> dayIndex = new HashMap<>();
        for (Cluster cluster : clusters) {
            if (cluster == null || !isNear(cluster.lat, cluster.lng, lat, lng)) {
                continue;
            }
            Integer index = dayIndex.get(cluster.formatDate);
            if (index == null) {
                result.add(cluster.cloneCluster());
                dayIndex.put(cluster.formatDate, result.size() - 1);
            } else {
                Cluster merged = result.get(index);
                if (cluster.entityList != null) {
                    for (MediaEntity entity : cluster.entityList) {
                        merged.append(entity.cloneEntity());
                    }
                } else if (cluster.momentList != null) {
                    for (MapMoment moment : cluster.momentList) {
                        merged.append(moment);
                    }
                }
            }
        }
        return result;
    }

    /** Whether both clusters exist and lie within the clustering distance of each other. */
    public static boolean isSameCluster(Cluster first, Cluster second) {
        return first != null && second != null && isNear(first.lat, first.lng, second.lat, second.lng);
    }

    /** Cached place name near the point, used to group the points of one place; null if none. */
    public static String getCityKey(double lat, double lng) {
        return MediaLocationClusterHelper.getNearbyPoint(lat, lng);
    }

    /**
     * Whether (lat, lng) is a real coordinate (within range, not the unset 0,0) that lies within
     * the clustering distance of the reference point; a null reference checks the range only.
     */
    public static boolean isValidLatLng(THLatLng reference, double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90d || Math.abs(lng) > 180d
                || (lat == 0d && lng == 0d)) {
            return false;
        }
        return reference == null || isNear(reference.lat, reference.lng, lat, lng);
    }

    /**
     * Adds the geotagged entity to the loaded list. True when it starts a new place: no entity
     * already listed was taken on the same day within the clustering distance of it.
     */
    public static boolean accept(MediaEntity entity, List<MediaEntity> result) {
        if (entity == null || result == null) {
            return false;
        }
        boolean newPlace = true;
        for (MediaEntity other : result) {
            if (other != null && android.text.TextUtils.equals(other.getFormatDate(), entity.getFormatDate())
                    && isNear(other.getLatitude(), other.getLongitude(), entity.getLatitude(), entity.getLongitude())) {
                newPlace = false;
                break;
            }
        }
        result.add(entity);
        return newPlace;
    }

    private static boolean isNear(double lat1, double lng1, double lat2, double lng2) {
        double distance = LocationHelper.getDistance(lat1, lng1, lat2, lng2);
        return distance < THRESHOLD && distance < Double.MAX_VALUE;
    }
}
