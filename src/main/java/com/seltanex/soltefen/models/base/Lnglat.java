/*
 * Serializable coordinate pair held in public latitude and longitude fields.
 */
package com.seltanex.soltefen.models.base;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Lnglat implements Serializable{
    public double lat;
    public double lng;

    public Lnglat(){}

    /**
     * Longitude comes first here, but toString prints latitude first: new Lnglat(116.4, 39.9)
     * gives "39.9,116.4".
     */
    public Lnglat(double lng, double lat){
        this.lng = lng;
        this.lat = lat;
    }

    @NonNull
    @Override
    public String toString() {
        return lat + "," + lng;
    }
}
