/*
 * Supplies fresh AdData builders through a static method, with no instance needed.
 */
package ads.builders;

import android.adservices.common.AdData;

public abstract class AdDataFactory {
    /**
     * Each call returns a new, independent builder.
     */
    public static AdData.Builder newBuilder(){
        return new AdData.Builder();
    }
}
