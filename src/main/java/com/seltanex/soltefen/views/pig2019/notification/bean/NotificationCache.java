/*
 * Holds per-baby notification context: a baby id, a map coordinate, two address strings and a list
 * of tag entities, exposed through plain getters and setters with no validation.
 */
package com.seltanex.soltefen.views.pig2019.notification.bean;

import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

public class NotificationCache {
    /**
     * Defaults to 0 and every object field to null until its setter runs, so readers must handle
     * unset values.
     */
    private long babyId;
    private THLatLng latLng;
    private String address;
    private String feedAddress;
    private List<TagEntity> cacheNotificationTags;

    public String getAddress() {
        return address;
    }

    public long getBabyId() {
        return babyId;
    }

    public List<TagEntity> getCacheNotificationTags() {
        return cacheNotificationTags;
    }

    public String getFeedAddress() {
        return feedAddress;
    }

    public THLatLng getLatLng() {
        return latLng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through the
     * getter.
     */
    public void setCacheNotificationTags(List<TagEntity> cacheNotificationTags) {
        this.cacheNotificationTags = cacheNotificationTags;
    }

    public void setFeedAddress(String feedAddress) {
        this.feedAddress = feedAddress;
    }

    public void setLatLng(THLatLng latLng) {
        this.latLng = latLng;
    }
}
