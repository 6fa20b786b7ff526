/*
 * Groups photos into location clusters in one greedy pass. Each photo joins the nearest existing
 * cluster whose centroid lies closer than 0.1. Otherwise it starts a new cluster. Centroids come
 * from running coordinate sums, so the result depends on input order. An empty list yields no
 * clusters.
 */
package com.seltanex.soltefen.views.im.helper;

import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.im.map.THLatLng;

import java.util.ArrayList;
import java.util.List;

public class PhotoRecommendClusterHelper {

    public static class Cluster {

        public double lat;
        public double lng;

        /**
         * Running sums let each append update the centroid without re-walking photos.
         */
        private double latSum = 0;
        private double lngSum = 0;

        public List<Photo> photos = new ArrayList<>();

        /**
         * The key changes whenever another photo shifts the centroid.
         */
        public String getKey() {
            return lat + "," + lng;
        }

        public THLatLng getLatLng() {
            THLatLng latLng = new THLatLng(lat, lng);
            // Centroids are tagged as WGS84 coordinates.
            latLng.type = "WGS84";
            return latLng;
        }

        public Cluster() {

        }

        void append(Photo photo) {
            photos.add(photo);
            latSum += photo.latitude;
            lngSum += photo.longitude;
            lat = latSum / photos.size();
            lng = lngSum / photos.size();
        }

        /**
         * Merging adds the other cluster's sums and photos, so the new centroid is the mean over
         * every photo in both.
         */
        void append(Cluster cluster) {
            photos.addAll(cluster.photos);
            latSum += cluster.latSum;
            lngSum += cluster.lngSum;
            lat = latSum / photos.size();
            lng = lngSum / photos.size();
        }
    }

    /**
     * Unlike a first-match search, this picks the closest qualifying cluster. It returns null when
     * none is nearer than the given distance.
     */
    private static Cluster getCluster(double lat, double lng, List<Cluster> list, double distance) {
        Cluster result = null;
        double min = Double.MAX_VALUE;
        for (Cluster c : list) {
            double dis = LocationHelper.getDistance(c.lat, c.lng, lat, lng);
            if (dis < distance && dis < min) {
                result = c;
                min = dis;
            }
        }
        return result;
    }

    public static List<Cluster> cluster(List<Photo> list) {
        List<Cluster> clusters = new ArrayList<>();
        for (Photo photo : list) {
            Cluster cluster = getCluster(photo.latitude, photo.longitude, clusters, 0.1);
            if (cluster == null) {
                cluster = new Cluster();
                clusters.add(cluster);
            }
            cluster.append(photo);
        }
        return clusters;
    }
}
