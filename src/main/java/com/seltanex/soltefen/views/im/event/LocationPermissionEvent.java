package com.seltanex.soltefen.views.im.event;

/**
 * Posted after the location permission was checked: whether it is granted, and whether the
 * location service was on when it was checked.
 */
public class LocationPermissionEvent {
    public boolean authorized;
    public boolean serviceEnabled;

    public LocationPermissionEvent(boolean authorized, boolean serviceEnabled) {
        this.authorized = authorized;
        this.serviceEnabled = serviceEnabled;
    }
}
