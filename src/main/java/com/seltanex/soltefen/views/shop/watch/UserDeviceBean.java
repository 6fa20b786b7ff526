/*
 * Serializable record of one device bound to a user, holding its identity, bind state and
 * timestamps as public fields.
 */
package com.seltanex.soltefen.views.shop.watch;

import com.seltanex.soltefen.views.im.model.CustomLocation;

import java.io.Serializable;
import java.util.Date;

public class UserDeviceBean implements Serializable {
    /**
     * These string constants are possible values for bindStatus and category.
     */
    public static final String BIND_STATUS_BOUND = "bound";

    public static final String DEVICE_CATEGORY_WATCH = "babywatch";
    public static final String DEVICE_CATEGORY_PHONE = "phone";

    public long id;

    public long userId;

    public long bindBy;

    public String imei;

    public String category;
    public String brand;
    public String model;
    public String name;
    /**
     * DeviceDetailActivity reads this to show or hide its unbind button.
     */
    public boolean can_unbind;
    public String bindStatus;
    public CustomLocation custom;

    public String picture;
    public Date bindAt;
    public Date unbindAt;
    public String devicePhone;
    public Date updatedAt;
    public Date createdAt;
}
