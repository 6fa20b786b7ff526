/*
 * Supplies fresh FrequencyCapFilters builders through a static method, with no instance needed.
 */
package ads.builders;

import android.adservices.common.FrequencyCapFilters;

public abstract class FrequencyCapFiltersFactory {
    public static FrequencyCapFilters.Builder newBuilder(){
        return new FrequencyCapFilters.Builder();
    }
}
