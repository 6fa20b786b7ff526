/*
 * Event that carries a Context supplied by whoever creates it.
 */
package com.seltanex.soltefen.views.im.views.fence.event;

import android.content.Context;

public class GeofenceSetCancelEvent {
    public Context context;

    public GeofenceSetCancelEvent(Context context) {
        this.context = context;
    }
}
