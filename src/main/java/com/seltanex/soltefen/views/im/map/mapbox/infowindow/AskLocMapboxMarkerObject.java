/*
 * Holds an AskLocMapViewModel in a public field behind the IAMapMarkerObject interface; the
 * constructor stores the given model as is, without a null check.
 */
package com.seltanex.soltefen.views.im.map.mapbox.infowindow;

import com.seltanex.soltefen.views.im.map.AskLocMapViewModel;
import com.seltanex.soltefen.views.im.map.amap.infowindow.IAMapMarkerObject;

public class AskLocMapboxMarkerObject implements IAMapMarkerObject {
    public AskLocMapViewModel askLocMapModel;

    public AskLocMapboxMarkerObject(AskLocMapViewModel askLocMapModel) {
        this.askLocMapModel = askLocMapModel;
    }
}
