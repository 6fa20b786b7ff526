/*
 * Carries the fields of a custom IM notification as public mutable fields with no behavior,
 * together with two int type codes and a set of string action and subtype constants.
 */
package com.seltanex.soltefen.views.im.model;

import com.seltanex.soltefen.views.im.views.mission.model.Task;

/**
 * Description：IM消息model
 */
public class CustomNotify {
    /**
     * TYPE_LOCATION (1) and TYPE_BIU (2) are the int codes declared in this class; an unset field
     * keeps the default 0, which matches neither.
     */
    public int customType; // 扩展 保存数据的类型
    public String open_url;

    /**
     * A primitive long, so a missing value reads as 0 rather than null.
     */
    public long baby_id;

    public String action_subtype;
    public String action;

    /**
     * Uses the same Task model that THTaskAttachment carries.
     */
    public Task task;

    public CustomLocation im_location;

    public static final int TYPE_LOCATION = 1;
    // 扩展通知处理//////////////////////////////////////////////////////////////////////
    public static final String ACTION_TASK_REMIND             = "task_remind";

    public static final String ACTION_GPS_DEVICE_LOCATION_UPDATE = "gps_device_location_update";

    public static final String ACTION_SUBTYPE_DEFAULT = "default";

    public static final String ACTION_SUBTYPE_REQUEST = "request_add_member";	//客户端需要额外跳转

    public static final String ACTION_FAMILY_RELATION         = "family_relation";//被添加称呼
    public static final String ACTION_USER_INFO_CHANGED       = "user_info_changed";
    public static final String ACTION_CLOSE_FAMILY_IDS        = "close_family_ids";
    public static final String ACTION_ACCEPTED_FAMILY_INVITATION = "accepted_family_invitation";

    public static final String ACTION_BASIC_NOTIFICATION      = "basic_notification";
    public static final String ACTION_FAMILY_RECOMMEND        = "family_recommend";
    public static final String ACTION_TASK_REFRESH            = "task_update";
    public static final String ACTION_UPDATES_FOR_MAP = "updates_for_map";
    public static final String ACTION_FAMILY_INVITATION         = "family_invitation";//收到一个家庭的邀请
    public static final String ACTION_YOU_ARE_BEING_MONITORED                   = "you_are_being_monitored";//监护

    public static final int TYPE_BIU = 2;
}
