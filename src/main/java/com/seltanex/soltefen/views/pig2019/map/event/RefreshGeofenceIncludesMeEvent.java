package com.seltanex.soltefen.views.pig2019.map.event;

/**
 * Asks the map to reload the geofences that include the user.
 */
public class RefreshGeofenceIncludesMeEvent {
}
