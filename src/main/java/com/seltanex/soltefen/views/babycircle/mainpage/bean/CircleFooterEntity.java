/*
 * Extends BaseEntity with a public eventId; the constructor sets nothing else.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.bean;

public class CircleFooterEntity extends BaseEntity {
    public CircleFooterEntity(){
    }

    public String eventId;
}
