/*
 * Supplies fresh AdFilters builders through a static method, with no instance needed.
 */
package ads.builders;

import android.adservices.common.AdFilters;

public abstract class AdFiltersFactory {
    public static AdFilters.Builder newBuilder(){
        return new AdFilters.Builder();
    }
}
