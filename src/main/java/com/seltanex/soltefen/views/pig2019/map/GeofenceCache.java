/*
 * Keeps an in-memory map from a geofence key to whether the device is inside it, seeded once from
 * JSON stored in MMKV, and reports to the server when the state of a key already in the map flips.
 */
package com.seltanex.soltefen.views.pig2019.map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GeofenceCache {

    private static Gson gson = new Gson();
    private static final String GEOFENCE_CACHE = "GEOFENCE_CACHE";

    public static HashMap<String, Boolean> map;

    static {
        get();
    }

    public static HashMap<String, Boolean> get() {
        // Loads lazily, once; an empty string or a parse failure leaves the map null, and it is
        // then replaced by an empty map, so get never returns null.
        if(map == null) {
            try {
                String json = MMKV.defaultMMKV().getString(GEOFENCE_CACHE, "");
                Type type = new TypeToken<HashMap<String, Boolean>>(){}.getType();
                map = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(map == null) {
                map = new HashMap<>();
            }
        }

        return map;
    }

    public static void put(String k, boolean v, int angle) {
        //进出状态变化时上报
        Boolean pre_v = GeofenceCache.get().get(k);

        // A key seen for the first time has no previous value and is stored without a report; only
        // a real enter/leave change is reported.
        if(pre_v != null && pre_v != v) {
            // Negative angles get 360 added once, so -90 is reported as 270.
            UserServerFactory.alertGeoFence(k, v ? "enter" : "leave", angle < 0 ? angle + 360 : angle, null);
        }

        GeofenceCache.get().put(k, v);
    }
}
