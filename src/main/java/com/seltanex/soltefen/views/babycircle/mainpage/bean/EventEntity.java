/*
 * A BaseEntity whose constructor fixes type to 2, plus a public eventId.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

public class EventEntity extends BaseEntity {
    public EventEntity(){
        this.type = 2;
    }

    public String eventId;
}
