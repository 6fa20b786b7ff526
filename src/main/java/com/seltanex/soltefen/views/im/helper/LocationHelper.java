/*
 * Formats chat location data as text. getDistance applies the haversine formula on a sphere of
 * radius EARTH_RADIUS. getDistanceFromMe feeds it the device's last location and renders metres
 * below 1 km, or kilometres with one decimal. getTimeStatus gives the current-time text for
 * records in the database, and otherwise prettifyDate's relative time.
 */
package com.seltanex.soltefen.views.im.helper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.model.CustomLocation;

import java.util.Calendar;
import java.util.Date;

public class LocationHelper {
    /**
     * 地球半径,单位(千米)
     */
    private static final double EARTH_RADIUS = 6378.137;

    /**
     * 计算地球上任意两点(经纬度)距离
     *
     * @param lat1 第一点纬度
     * @param lng1 第一点经度
     * @param lat2 第二点纬度
     * @param lng2 第二点经度
     * @return 返回距离 单位：千米
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double a1 = rad(lat1); // 纬度1
        double a2 = rad(lat2); // 纬度2
        double b = rad(lng1) - rad(lng2);//经度差值
        // s is the central angle in radians. For example, two points one degree apart on the same
        // meridian give about 0.017453, which times the radius is about 111.3 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((a1 - a2) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(b / 2), 2)));
        //单位千米
        s = s * EARTH_RADIUS;
        return s;
    }

    /**
     * Distance from this device's last location (THLocation.curLocation) to cl, as "850m" or
     * "1.2km". Empty when it cannot be given: either location is unknown or not authorized, or the
     * member is the assistant, which has no place of its own.
     */
    public static String getDistanceFromMe(CustomLocation cl, boolean isAssistant) {
        CustomLocation me = THLocation.curLocation;
        if (isAssistant || cl == null || me == null || !me.isValid() || !cl.isLocationValid()) {
            return "";
        }
        double km = getDistance(me.lat, me.lng, cl.lat, cl.lng);
        // For example, 0.8496 km rounds to "850m", while 1.23 km gives "1.2km". Locale.US keeps
        // the decimal separator a dot.
        if (km < 1) {
            return Math.round(km * 1000) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", km);
    }

    //弧度
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public static String getTimeStatus(long time,boolean isInDB){
        if(isInDB){
            return Global.getString(R.string.time_current);
        }else{
           return prettifyDate(time);
        }
    }


    public static String prettifyDate(long dt) {
        // A zero time means none is known, so no text is shown.
        if (dt == 0) {
            return "";
        }
        Date d = new Date(dt);

        Calendar c = Calendar.getInstance();
        c.setTime(d);

        Calendar now = Calendar.getInstance();

        if ( DateHelper.compareByYMD(d, new Date()) ) {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);
            if(hour == now.get(Calendar.HOUR_OF_DAY)){
                // A time later than now gives zero or less and falls back to the current-time
                // text.
                int interval = now.get(Calendar.MINUTE) - min;
                return interval <= 0 ? Global.getString(R.string.time_current) : Global.getQuantityString(R.plurals.date_format_minute, interval, interval);
            }else{
                // In the previous hour with a minute not before now's minute, less than an hour
                // has passed: 9:50 seen at 10:20 gives 20 + 60 - 50 = 30 minutes.
                if(hour == (now.get(Calendar.HOUR_OF_DAY)-1) && min>=now.get(Calendar.MINUTE)){
                    int interval = now.get(Calendar.MINUTE) + 60 - min;
                    return interval <= 0 ? Global.getString(R.string.time_current) : Global.getQuantityString(R.plurals.date_format_minute, interval, interval);
                }else{
                    // Otherwise the whole hours are counted, so 8:10 seen at 10:20 gives 2 hours.
                    int interval = now.get(Calendar.HOUR_OF_DAY) - hour;
                    return interval <= 0 ? Global.getString(R.string.time_current) : Global.getQuantityString(R.plurals.date_format_hour, interval, interval);
                }
            }
        } else {
            // On another day, the day gap from DateHelper.getGapCount fills the days_ago text.
            int interval = DateHelper.getGapCount(d, new Date());
            return interval <= 0 ? Global.getString(R.string.time_current) : Global.getString(R.string.days_ago, Integer.valueOf(interval));
        }
    }
}
