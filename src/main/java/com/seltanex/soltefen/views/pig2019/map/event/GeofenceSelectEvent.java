/*
 * Event posted on the default EventBus when an existing geofence row is tapped, carrying the
 * click's Context and that fence.
 */
package com.seltanex.soltefen.views.pig2019.map.event;

import android.content.Context;

import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;

public class GeofenceSelectEvent {

    public FenceServerBean fence;
    public Context context;
    public GeofenceSelectEvent(Context context, FenceServerBean fence) {
        this.context = context;
        this.fence = fence;
    }
}
