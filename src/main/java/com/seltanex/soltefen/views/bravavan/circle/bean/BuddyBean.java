/*
 * Circle row holding a list of babies; its type 8738 makes CircleAdapter inflate the buddy layout.
 */
package com.seltanex.soltefen.views.bravavan.circle.bean;

import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class BuddyBean extends CircleBean {
    public BuddyBean(List<Baby> buddies){
        this.type = 8738;
        this.buddies = buddies;
    }
    public List<Baby> buddies;
}
