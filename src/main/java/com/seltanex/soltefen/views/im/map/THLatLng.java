/*
 * Holds a point in one of two coordinate frames, tagged by type, which defaults to GCJ02 unless
 * the point comes from Mapbox. toMapbox, toAMap and toGoogle convert it for each map. They use
 * delta, which adds up the transformLat and transformLon series around a fixed origin and turns
 * the result into degree offsets. outOfChina is a coarse rectangle test that decides whether any
 * shift applies at all. IsInsideChina is a finer test, a match in chinaRegion with no match in
 * chinaExclude, which toGoogle uses to leave points unchanged.
 */
package com.seltanex.soltefen.views.im.map;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.base.Lnglat;

public class THLatLng
{
    /**
     * A point is inside if it falls in any of these boxes and in none of chinaExclude; boxes may
     * overlap.
     */
    private static final BoundingBox[] chinaRegion = new BoundingBox[]{ //原点左上角，横轴正方向为lng
            new BoundingBox(49.2204, 79.4462, 42.8899, 96.33), // 新疆
            new BoundingBox(54.1415, 109.6872, 39.3742, 135.0002), // 东北
            new BoundingBox(42.8899, 73.1246, 29.5297, 124.143255), // 西北+华北
            new BoundingBox(29.5297, 82.9684, 26.7186, 97.0352), // 西南（除去西藏）
            new BoundingBox(29.5297, 97.0253, 20.414096, 124.367395), // 华中+东南
            new BoundingBox(20.414096, 107.975793, 17.871542, 111.744104) //南海诸岛
    };

    /**
     * The BoundingBox constructor sorts its corners, so the last entry, whose corners are given in
     * the other order, still makes a valid box.
     */
    private static final BoundingBox[] chinaExclude = new BoundingBox[]{ //原点左上角，横轴正方向为lng
            new BoundingBox(25.398623, 119.921265, 21.785006, 122.497559),
            new BoundingBox(22.284, 101.8652, 20.0988, 106.665), //中国老挝缅甸
            new BoundingBox(21.5422, 106.4525, 20.4878, 108.051), //中国越南
            new BoundingBox(55.8175, 109.0323, 50.3257, 119.127), //俄罗斯
            new BoundingBox(55.8175, 127.4568, 49.5574, 137.0227), //俄罗斯
            new BoundingBox(44.8922, 131.2662, 42.5692, 137.0227), //俄罗斯
            new BoundingBox(22.18, 114.23, 22.3, 114.15)
    };
    public double lat;
    public double lng;
    public static final String GCJ02 = "GCJ02";
    public static final String WGS84 = "WGS84";
    /**
     * Marked transient, so serializers that honour the keyword leave the tag out of the stored
     * form.
     */
    public transient String type = GCJ02;

    public THLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Keeps the default GCJ02 tag; the same holds for the Google LatLng constructor below.
     */
    public THLatLng(Lnglat lnglat) {
        this.lat = lnglat.lat;
        this.lng = lnglat.lng;
    }

    public THLatLng(LatLng latLng) {
        this.lat = latLng.latitude;
        this.lng = latLng.longitude;
    }

    /** From an AMap point; AMap works in GCJ02, the default type. */
    public THLatLng(com.amap.api.maps.model.LatLng latLng) {
        this.lat = latLng.latitude;
        this.lng = latLng.longitude;
    }

    /** From a Mapbox point; Mapbox works in WGS84, so the point is tagged WGS84. */
    public THLatLng(com.mapbox.mapboxsdk.geometry.LatLng latLng) {
        this.lat = latLng.getLatitude();
        this.lng = latLng.getLongitude();
        this.type = WGS84;
    }

    /**
     * The point for Mapbox, which works in WGS84: a point not tagged WGS84 is shifted with
     * convertGCJ2WGS (which leaves points outside China unchanged), a WGS84 one is passed as it is.
     */
    public com.mapbox.mapboxsdk.geometry.LatLng toMapbox() {
        if (!WGS84.equals(type)) {
            double[] pos = convertGCJ2WGS(lat, lng);
            return new com.mapbox.mapboxsdk.geometry.LatLng(pos[0], pos[1]);
        }
        return new com.mapbox.mapboxsdk.geometry.LatLng(lat, lng);
    }

    /**
     * The point for AMap, which works in GCJ02: a point tagged WGS84 is shifted with
     * convertWGS2GCJ (which leaves points outside China unchanged), any other is passed as it is.
     */
    public com.amap.api.maps.model.LatLng toAMap() {
        if (WGS84.equals(type)) {
            double[] pos = convertWGS2GCJ(lat, lng);
            return new com.amap.api.maps.model.LatLng(pos[0], pos[1]);
        }
        return new com.amap.api.maps.model.LatLng(lat, lng);
    }

    private boolean InRectangle(BoundingBox box, double lat, double lng) {
        // Edges count as inside, so a point exactly on a box boundary matches.
        return box.minLng <= lng && box.maxLng >= lng && box.maxLat >= lat && box.minLat <= lat;
    }

    /**
     * A single-step inverse: it subtracts the offset computed at the GCJ02 point itself rather
     * than at the unknown WGS84 point, so the result approximates the original.
     */
    public static double[] convertGCJ2WGS(double lat, double lng) {
        double[] result = new double[2];
        if (outOfChina(lat, lng)) {
            result[0] = lat;
            result[1] = lng;
            return result;
        } else {
            double[] offset = delta(lat, lng);
            result[0] = lat - offset[0];
            result[1] = lng - offset[1];
            return result;
        }
    }

    public static double[] convertWGS2GCJ(double lat, double lng) {
        double[] result = new double[2];
        // On this channel, points inside the coarse rectangle get delta added, the forward
        // direction of convertGCJ2WGS.
        if (DensityUtils.isGooglePlayChannel()) {
            if (outOfChina(lat, lng)) {
                result[0] = lat;
                result[1] = lng;
                return result;
            } else {
                double[] offset = delta(lat, lng);
                result[0] = lat + offset[0];
                result[1] = lng + offset[1];
                return result;
            }
        } else {
            return result;
        }
    }

    private static double[] delta(double lat, double lng) {
        double ee = 0.006693421622965943D;
        double semiMajorAxis = 6378137.0D;
        // The series are evaluated at offsets from longitude 105 and latitude 35. magic is 1 −
        // ee·sin²(lat). Dividing dLon by the semi-major axis over sqrt(magic) times cos(lat) makes
        // a longitude offset larger in degrees at higher latitudes.
        double x = lng - 105.0D;
        double y = lat - 35.0D;
        double dLat = transformLat(x, y);
        double dLon = transformLon(x, y);
        double radLat = lat / 180.0D * 3.141592653589793D;
        double magic = Math.sin(radLat);
        magic = 1.0D - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = dLat * 180.0D / (6335445.439889961D / (magic * sqrtMagic) * 3.141592653589793D);
        dLon = dLon * 180.0D / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * 3.141592653589793D);
        return new double[] {dLat, dLon};
    }

    public static boolean outOfChina(double lat, double lng) {
        // && binds tighter than ||, so the last clause carves out the corner east of 124.4 and
        // south of 40.12. For example, (35, 130) is out, while (39.9, 116.4) is in.
        if (!(lng < 73.33D) && !(lng > 135.1D)) {
            return lat < 18.155D || lat > 53.58D || lng > 124.4D && lat < 40.12D;
        } else {
            return true;
        }
    }

    private static double transformLat(double x, double y) {
        // The square root of |x| keeps the term defined west of the origin longitude, where x is
        // negative.
        double result = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y + 0.2D * Math.sqrt(Math.abs(x));
        result += (20.0D * Math.sin(6.0D * x * 3.141592653589793D) + 20.0D * Math.sin(2.0D * x * 3.141592653589793D)) * 2.0D / 3.0D;
        result += (20.0D * Math.sin(y * 3.141592653589793D) + 40.0D * Math.sin(y / 3.0D * 3.141592653589793D)) * 2.0D / 3.0D;
        result += (160.0D * Math.sin(y / 12.0D * 3.141592653589793D) + 320.0D * Math.sin(y * 3.141592653589793D / 30.0D)) * 2.0D / 3.0D;
        return result;
    }

    private static double transformLon(double x, double y) {
        double result = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y + 0.1D * Math.sqrt(Math.abs(x));
        result += (20.0D * Math.sin(6.0D * x * 3.141592653589793D) + 20.0D * Math.sin(2.0D * x * 3.141592653589793D)) * 2.0D / 3.0D;
        result += (20.0D * Math.sin(x * 3.141592653589793D) + 40.0D * Math.sin(x / 3.0D * 3.141592653589793D)) * 2.0D / 3.0D;
        result += (150.0D * Math.sin(x / 12.0D * 3.141592653589793D) + 300.0D * Math.sin(x / 30.0D * 3.141592653589793D)) * 2.0D / 3.0D;
        return result;
    }


    public boolean IsInsideChina(double lat, double lng) {
        // For example, (22.25, 114.2) lies in the fifth region box but also in the last exclude
        // box, so the result is false.
        boolean foundInChina = false;
        for (int i = 0; i < chinaRegion.length; i++) {
            if (InRectangle(chinaRegion[i], lat, lng)) {
                foundInChina = true;
                break;
            }
        }

        if (foundInChina) {
            for (int i = 0; i < chinaExclude.length; i++) {
                if (InRectangle(chinaExclude[i], lat, lng)) {
                    foundInChina = false;
                    break;
                }
            }
        }
        return foundInChina;
    }

    public String getBaiduRequestCorrdType(){
        // Any type other than GCJ02, including null, gives the WGS84 string.
        if(TextUtils.equals(type, GCJ02)){
            return "gcj02ll";
        }else{
            return "wgs84ll";
        }
    }

    public LatLng toGoogle() {
        LatLng point = null;
        // Points passing both China tests go through unchanged whatever their type. Others that
        // are not WGS84 are shifted, which, for example, moves (22.25, 114.2), because it is
        // inside the coarse rectangle but fails IsInsideChina.
        if (!outOfChina() && IsInsideChina(lat, lng)) {
            point = new LatLng(lat, lng);
        } else {
            if (!WGS84.equals(type))
            {
                double[] pos = convertGCJ2WGS(this.lat, this.lng);
                point = new LatLng(pos[0], pos[1]);
            }
            else
            {
                point = new LatLng(lat, lng);
            }
        }
        return point;
    }

    @NonNull
    @Override
    public String toString() {
        return "THLatLng{" +
                "type='" + type + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    public static class BoundingBox
    {
        public double minLng;
        public double maxLat;
        public double maxLng;
        public double minLat;

        /**
         * Takes two opposite corners in any order and stores the min and max of each axis.
         */
        public BoundingBox(double lat1, double lng1, double lat2, double lng2)
        {
            this.minLng = Math.min(lng1, lng2);
            this.maxLat = Math.max(lat1, lat2);
            this.maxLng = Math.max(lng1, lng2);
            this.minLat = Math.min(lat1, lat2);
        }
    }

    public boolean outOfChina() {
        return outOfChina(lat, lng);
    }
}
