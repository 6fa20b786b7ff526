/*
 * Wraps one THTodo reference passed to the constructor, stored without copying it.
 */
package com.seltanex.soltefen.views.im.views.mission.event;

import com.seltanex.soltefen.views.im.views.mission.model.THTodo;

public class THTodoCreateEvent {

    public THTodo todo;

    public THTodoCreateEvent(THTodo todo){
        this.todo = todo;
    }
}
