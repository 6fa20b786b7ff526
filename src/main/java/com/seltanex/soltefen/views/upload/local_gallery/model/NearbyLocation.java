/*
 * Holds a latitude, a longitude and an int position in public, mutable fields.
 */
package com.seltanex.soltefen.views.upload.local_gallery.model;

public class NearbyLocation {

    public double lat;
    public double lng;
    public int position;

    public NearbyLocation(double lat, double lng,int position) {
        this.lat = lat;
        this.lng = lng;
        this.position = position;
    }
}
