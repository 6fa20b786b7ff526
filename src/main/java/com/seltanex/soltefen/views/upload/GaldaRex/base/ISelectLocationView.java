/*
 * Adds address lookups to the media-selection view, by coordinates or by address text, each
 * returning a location record.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.base;

import com.seltanex.soltefen.repository.db.models.MediaLocationDTO;

public interface ISelectLocationView<T> extends ISelectMediaView<T>{
    MediaLocationDTO getAddress(double lat, double lng);
    MediaLocationDTO getAddress(String address);
}
