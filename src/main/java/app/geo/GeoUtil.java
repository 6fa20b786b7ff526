/*
 * Converts degrees to radians and gives the great-circle distance in kilometres between two
 * latitude/longitude points.
 */
package app.geo;

public abstract class GeoUtil {
    public static double toRadians(double d) {
        return (3.141592653589793d * d) / 180.0d;
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double lat1r = toRadians(lat1);
        double lat2r = toRadians(lat2);
        double diffLat = lat1r - lat2r;
        double diffLng = toRadians(lng1) - toRadians(lng2);

        // Haversine formula on a sphere of radius 6378.137 km; one degree of latitude comes to
        // about 111.3 km.
        return 2.0d * Math.asin(Math.sqrt(Math.pow(Math.sin(diffLat / 2.0d), 2.0d) + (Math.cos(lat1r) * Math.cos(lat2r) * Math.pow(Math.sin(diffLng / 2.0d), 2.0d)))) * 6378.137d;
    }
}
