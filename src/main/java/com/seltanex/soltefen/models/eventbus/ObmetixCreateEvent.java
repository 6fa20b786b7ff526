/*
 * Event object that carries a created ObmeTix instance as its payload.
 */
package com.seltanex.soltefen.models.eventbus;

import com.seltanex.soltefen.models.ObmeTix;

public class ObmetixCreateEvent {
    public ObmeTix bean;

    public ObmetixCreateEvent(ObmeTix bean){
        this.bean = bean;
    }
}
