/*
 * Wraps one THTodo reference given to the constructor, stored without copying it.
 */
package com.seltanex.soltefen.views.im.views.mission.event;

import com.seltanex.soltefen.views.im.views.mission.model.THTodo;

public class THTodoUpdateEvent {
    public THTodo todo;

    public THTodoUpdateEvent(THTodo todo){
        this.todo = todo;
    }
}
