package com.seltanex.soltefen.views.im.event;

/**
 * Posted after the phone's location service was checked: whether it is on.
 */
public class LocationServiceEvent {
    public boolean authorized;

    public LocationServiceEvent(boolean authorized) {
        this.authorized = authorized;
    }
}
