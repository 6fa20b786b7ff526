/*
 * Pairs a session id with a THBiu value so both travel as one event object.
 */
package com.seltanex.soltefen.views.im.event;

import com.seltanex.soltefen.views.im.model.attach.THBiu;

public class BiuReceivedEvent {

    public String sessionId;
    public THBiu biu;

    public BiuReceivedEvent(String sessionId, THBiu biu) {
        this.sessionId = sessionId;
        this.biu = biu;
    }
}
