/*
 * Carries no data; its type alone is the signal.
 */
package com.seltanex.soltefen.views.im.views.fence.event;

public class GeofenceRefreshEvent {
}
