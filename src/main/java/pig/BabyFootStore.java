/*
 * Keeps one shared store that pairs an MMKV instance with ID "BABY_FOOTS" and an in-memory map.
 * `clearCache` empties only the map and leaves the MMKV data as it is.
 */
package pig;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public class BabyFootStore {

    public final MMKV mmkv;
    public final HashMap footCache = new HashMap<>();

    public static BabyFootStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The nested holder builds the instance when the class is first initialized, which happens on
     * the first `getInstance` call.
     */
    public abstract static class InstanceHolder {
        public static final BabyFootStore instance = new BabyFootStore();

        public static BabyFootStore getInstance() {
            return instance;
        }
    }

    public BabyFootStore() {
        mmkv = MMKV.mmkvWithID("BABY_FOOTS");
    }

    public void clearCache() {
        footCache.clear();
    }
}
