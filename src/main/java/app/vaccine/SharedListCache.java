/*
 * Holds one static list shared by callers; clearCache empties it and drops the reference.
 */
package app.vaccine;

import java.util.ArrayList;

public abstract class SharedListCache {
    public static ArrayList shared;

    public static void clearCache() {
        if (shared != null) {
            shared.clear();
            shared = null;
        }
    }
}
