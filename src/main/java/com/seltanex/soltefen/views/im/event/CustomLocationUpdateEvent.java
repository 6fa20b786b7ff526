/*
 * Pairs a session id with a CustomLocation so both travel together as one event object.
 */
package com.seltanex.soltefen.views.im.event;

import com.seltanex.soltefen.views.im.model.CustomLocation;

public class CustomLocationUpdateEvent {

    public String sessionId;
    public CustomLocation cl;

    public CustomLocationUpdateEvent(String sessionId, CustomLocation cl) {
        this.sessionId = sessionId;
        this.cl = cl;
    }
}
