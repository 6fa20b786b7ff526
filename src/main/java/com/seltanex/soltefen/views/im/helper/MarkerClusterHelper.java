/*
 * Spreads map member markers that sit almost on the same spot so each stays visible. Markers are
 * grouped greedily into clusters by distance to each cluster's running centroid. Members of a
 * cluster of two or more are moved onto a fixed hexagonal pattern around that centroid. A marker
 * alone in its cluster is reset to its own position.
 */
package com.seltanex.soltefen.views.im.helper;

import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.map.THMemberMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MarkerClusterHelper {

    private static double sqrt3 = Math.pow(3, 0.5);
    /**
     * Slot 0 is the centre, the next six form a ring at radius 1, and the last twelve form a
     * second ring at radius 2 or sqrt3, giving 19 slots in order of distance.
     */
    private static List<Offset> offsets = new ArrayList<>();
    static {
        offsets.add(new Offset(0, 0.0));
        offsets.add(new Offset(0, 1.0));
        offsets.add(new Offset(60, 1.0));
        offsets.add(new Offset(300, 1.0));
        offsets.add(new Offset(120, 1.0));
        offsets.add(new Offset(240, 1.0));
        offsets.add(new Offset(180, 1.0));
        offsets.add(new Offset(0, 2.0));
        offsets.add(new Offset(30, sqrt3));
        offsets.add(new Offset(330, sqrt3));
        offsets.add(new Offset(60, 2.0));
        offsets.add(new Offset(90, sqrt3));
        offsets.add(new Offset(300, 2.0));
        offsets.add(new Offset(270, sqrt3));
        offsets.add(new Offset(150, sqrt3));
        offsets.add(new Offset(120, 2.0));
        offsets.add(new Offset(180, 2.0));
        offsets.add(new Offset(210, sqrt3));
        offsets.add(new Offset(240, 2.0));
    }

    static class Cluster {

        double latitude;
        double longitude;
        List<THMemberMarker> list = new ArrayList<>();

        void append(THMemberMarker marker) {
            // The own marker goes first so it takes slot 0, the centre.
            if (marker.myself)
                list.add(0, marker);
            else
                list.add(marker);
            // The centroid is recomputed from every member on each append, not updated
            // incrementally.
            double lat = 0.0, lng = 0.0;
            int num = 0;
            for (THMemberMarker m : list) {
                lat += m.getPosition().lat;
                lng += m.getPosition().lng;
                ++num;
            }
            latitude = lat / num;
            longitude = lng / num;
        }
    }

    static class Offset {

        double x;
        double y;

        Offset(int angle, double radius) {
            x = Math.cos(Math.toRadians(angle)) * radius;
            y = Math.sin(Math.toRadians(angle)) * radius;
        }
    }

    /**
     * Returns the first cluster, not the nearest, whose centroid lies closer than 0.1 by
     * LocationHelper.getDistance.
     */
    private static Cluster getCluster(THLatLng latLng, List<Cluster> list) {
        for (Cluster cluster : list) {
            double distance = LocationHelper.getDistance(cluster.latitude, cluster.longitude, latLng.lat, latLng.lng);
            if (distance < 0.1)
                return cluster;
        }
        return null;
    }

    public static void cluster(Collection<THMemberMarker> collection) {
        List<Cluster> list = new ArrayList<>();
        for (THMemberMarker m : collection) {
            // A null entry stops the pass, so any markers after it are left unclustered.
            if (m == null)
                break;
            THLatLng latLng = m.getPosition();
            if (latLng != null) {
                Cluster cluster = getCluster(latLng, list);
                if (cluster == null) {
                    cluster = new Cluster();
                    list.add(cluster);
                }
                cluster.append(m);
            }
        }

        for (Cluster cluster : list) {
            int size = cluster.list.size();
            if (size > 1) {
                double offsetX = 0.0;
                // Small clusters are shifted by half a unit. For two members, x becomes -0.5 and
                // +0.5, which centres the pair on the centroid. For three members, x is -0.5, 0.5
                // and 0.0.
                if (size < 5)
                    offsetX = -0.5;
                int index = 0;
                for (THMemberMarker m : cluster.list) {
                    Offset offset;
                    if (index < offsets.size())
                        offset = offsets.get(index);
                    else
                        offset = offsets.get(0);
                    // One offset unit equals 0.000778 degrees. Slot 1, for example, moves
                    // longitude by 0.000778, less 0.000389 when the small-cluster shift applies.
                    m.adjustPosition(new THLatLng(
                            cluster.latitude + offset.y * 0.000778,
                            cluster.longitude + (offset.x + offsetX) * 0.000778));
                    ++index;
                }
            } else {
                THMemberMarker m = cluster.list.get(0);
                m.resetPosition();
            }
        }
    }
}
