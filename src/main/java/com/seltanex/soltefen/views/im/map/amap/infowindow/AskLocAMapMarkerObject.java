/*
 * Wraps an AskLocMapViewModel so it can ride on a map marker and be picked out by the info window
 * adapter.
 */
package com.seltanex.soltefen.views.im.map.amap.infowindow;

import com.seltanex.soltefen.views.im.map.AskLocMapViewModel;

public class AskLocAMapMarkerObject implements IAMapMarkerObject {

    public AskLocMapViewModel askLocMapModel;

    public AskLocAMapMarkerObject(AskLocMapViewModel askLocMapModel){
        this.askLocMapModel = askLocMapModel;
    }

}
