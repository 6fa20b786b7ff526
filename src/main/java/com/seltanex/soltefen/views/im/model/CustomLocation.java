/*
 * Holds one location fix: coordinates, address parts, authorization and a motion state. setData
 * fills the record from a fix and derives activity_status from the speed. It keeps the existing
 * province, city and street when the new values are empty. The status getters map activity_status
 * to a text or a drawable resource. Each getter first writes an empty status back as unknown, so
 * calling any of them changes the object.
 */
package com.seltanex.soltefen.views.im.model;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.im.helper.LocationHelper;

public class CustomLocation {
    public long time;
    public String coordinate_type;
    public double lat;
    public double lng;
    public float bearing;
    public String province;
    public String city;
    public String street;
    public String poi;
    public String platform;

    public transient String provider;
    // 是否被授权
    public boolean authorized;
    public transient Integer battery;
    public String activity_status;// 未知，静止，开车，跑步，步行

    /**
     * A fix is valid only when it is authorized and has a usable position.
     */
    public boolean isValid() {
        return authorized && isLocationValid();
    }

    public boolean isLocationValid() {
        // Only the exact point 0,0 counts as no fix; a location with just one coordinate at zero,
        // such as a point on the equator, is still valid.
        return lat != 0 || lng != 0;
    }


    /**
     * These are the values stored in activity_status and matched by the getters' switches.
     */
    static private final transient String MOTION_AUTOMOTIVE = "automotive";
    static private final transient String MOTION_RUNNING = "running";
    static private final transient String MOTION_WALKING = "walking";
    static private final transient String MOTION_STATIONARY = "stationary";
    static private final transient String MOTION_UNKNOWN = "unknown";


    /**
     * Coordinates, bearing, poi and provider are always overwritten, even with null. Province,
     * city and street are replaced only by non-empty values.
     */
    public void setData(String type, double la, double ln, float beari, String prov, String cit, String stre, String poi, String provider, float speed) {
        coordinate_type = type;
        lat = la;
        lng = ln;
        bearing = beari;
        if (!TextUtils.isEmpty(prov))
            province = prov;
        if (!TextUtils.isEmpty(cit))
            city = cit;
        if (!TextUtils.isEmpty(stre))
            street = stre;
        this.poi = poi;
        this.provider = provider;

        // speed: from m/s to km/h
        speed = 3.6f * speed;
        // Example: 2 m/s becomes 7.2 km/h, which is above 5 but not above 20, so running; 1 m/s
        // becomes 3.6, so walking; exactly 20 km/h is running.
        if (speed > 20) { // > 20km/h
            activity_status = MOTION_AUTOMOTIVE;
        } else if (speed > 5) { // > 5km/h
            activity_status = MOTION_RUNNING;
        } else if (speed > 3) { // > 3km/h
            activity_status = MOTION_WALKING;
        } else if (speed >= 0f) {
            activity_status = MOTION_STATIONARY;
        } else {
            activity_status = MOTION_UNKNOWN;
        }
    }

    public String getStatusDesc() {
        // A null or empty status is replaced with unknown and written back into the field.
        if (TextUtils.isEmpty(activity_status)) {
            activity_status = "unknown";
        }

        String moveDesc = "";
        // A non-empty value outside the five constants matches no case, so the method returns an
        // empty string.
        switch (activity_status) {
            case MOTION_AUTOMOTIVE:
                moveDesc = Global.getString(R.string.member_soprt_status_car2);
                break;
            case MOTION_RUNNING:
                moveDesc = Global.getString(R.string.member_soprt_status_running2);
                break;
            case MOTION_WALKING:
                moveDesc = Global.getString(R.string.member_soprt_status_walking2);
                break;
            case MOTION_STATIONARY:
            case MOTION_UNKNOWN:
                moveDesc = Global.getString(R.string.member_soprt_status_set2);
                break;
        }

        String curTime = Global.getString(R.string.time_current);
        curTime.equals(LocationHelper.prettifyDate(time));

        return moveDesc;
    }

    public int getStatusSmallIcon() {
        if (TextUtils.isEmpty(activity_status)) {
            activity_status = "unknown";
        }

        switch (activity_status) {
            case MOTION_AUTOMOTIVE:
                return R.drawable.sport_car_icon_small;
            case MOTION_RUNNING:
                return R.drawable.sport_run_icon_small;
            case MOTION_WALKING:
                return R.drawable.sport_walk_icon_small;
            case MOTION_STATIONARY:
            case MOTION_UNKNOWN:
                return R.drawable.sport_set_icon_small;
        }

        // Reached only by a status outside the five constants; stationary and unknown get their
        // own icon above.
        return R.drawable.sport_no_icon_small;
    }

    public int getStatusIcon2() {
        if (TextUtils.isEmpty(activity_status)) {
            activity_status = "unknown";
        }

        switch (activity_status) {
            case MOTION_AUTOMOTIVE:
                return R.drawable.ic_location_status_automotive;
            case MOTION_RUNNING:
                return R.drawable.ic_location_status_running;
            case MOTION_WALKING:
                return R.drawable.ic_location_status_walking;
            case MOTION_STATIONARY:
            case MOTION_UNKNOWN:
                return R.drawable.ic_location_status_stationary;
        }

        // Unrecognised statuses fall back to the same icon as stationary and unknown.
        return R.drawable.ic_location_status_stationary;
    }

    public int getKidoStatusIcon2() {
        if (TextUtils.isEmpty(activity_status)) {
            activity_status = "unknown";
        }

        // The three moving states share one icon, and the two still states share the other.
        switch (activity_status) {
            case MOTION_AUTOMOTIVE:
            case MOTION_RUNNING:
            case MOTION_WALKING:
                return R.drawable.ic_location_status_moving_kido;
            case MOTION_STATIONARY:
            case MOTION_UNKNOWN:
                return R.drawable.ic_location_status_stationary_kido;
        }

        return R.drawable.ic_location_status_stationary_kido;
    }
}
