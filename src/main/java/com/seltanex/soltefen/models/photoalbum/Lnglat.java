/*
 * Holds a longitude and latitude pair as strings, both null by default.
 */
package com.seltanex.soltefen.models.photoalbum;

public class Lnglat {
    public String lng;
    public String lat;

    public Lnglat() {
    }

    public Lnglat(String lng, String lat){
        this.lng = lng;
        this.lat = lat;
    }
}
