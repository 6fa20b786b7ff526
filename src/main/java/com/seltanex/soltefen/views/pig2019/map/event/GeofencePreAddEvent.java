/*
 * Event posted on the default EventBus to request that a geofence be added, carrying the click's
 * Context and the fence.
 */
package com.seltanex.soltefen.views.pig2019.map.event;

import android.content.Context;

import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;

public class GeofencePreAddEvent {

    public FenceServerBean fence;
    public Context context;
    public GeofencePreAddEvent(Context context, FenceServerBean fence) {
        this.context = context;
        this.fence = fence;
    }
}
