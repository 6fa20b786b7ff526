/*
 * Pairs a Baby with a change kind, TYPE_CHANGE or TYPE_DELETE, held in the public type field.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.event;

import com.seltanex.soltefen.models.Baby;

public class CorrelationEvent {

    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_DELETE = 1;

    public int type;
    public Baby baby;

    public CorrelationEvent(int type, Baby baby){
        this.type = type;
        this.baby = baby;
    }

}
