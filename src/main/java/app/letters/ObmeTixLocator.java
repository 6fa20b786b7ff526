/*
 * Supplies a location string, and fetches for a given ObmeTix with the result handed to a
 * callback.
 */
package app.letters;

import com.seltanex.soltefen.models.ObmeTix;

public interface ObmeTixLocator {
    String getLocation();
    void fetchCapsule(ObmeTix in, ObmeTixCallback callback);
}
