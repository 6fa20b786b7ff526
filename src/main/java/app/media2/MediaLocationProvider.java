/*
 * Adds to the media callbacks a lookup of a stored media location by latitude and longitude.
 */
package app.media2;

import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;

public interface MediaLocationProvider extends MediaBaseCallbacks{
    MediaLocationDTO findMediaLocation(double latitude, double longitude);
}
