/*
 * Describes one notification hint. Server fields such as message, path, colors and read state are
 * persisted in notification_hint, while the hint type, arrow, icon resource, button, close option,
 * source and listener exist only in memory.
 */
package com.seltanex.soltefen.repository.db.models;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import com.seltanex.soltefen.views.notification.view.NotificationHintView;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notification_hint")
public class NotificationHintDTO {
    /**
     * Values for hintType. Only 0 and 2 are not marked local, 6 through 10 are local upload
     * states, and 11 and 12 are local baby-data states. Because hintType has no column, a row read
     * from the database has 0, the server type.
     */
    public static final int HINT_TYPE_OTHER = -1;   //其他
    public static final int HINT_TYPE_SERVER = 0;   //服务器提供的
    public static final int HINT_TYPE_AI_SCAN = 2;  //AI智能推荐
    public static final int HINT_TYPE_UPLOADING = 6;    //（本地传）
    public static final int HINT_TYPE_UPLOAD_WAITING = 7;    //（本地传）
    public static final int HINT_TYPE_UPLOAD_ERROR = 8;    //（本地传）
    public static final int HINT_TYPE_UPLOAD_NO_WIFI = 9;    //（本地传）
    public static final int HINT_TYPE_UPLOAD_DONE = 10;    //（本地传）
    public static final int HINT_TYPE_BABY_DATA_REMOVE = 11;   //小孩数据被移除（本地）
    public static final int HINT_TYPE_BABY_DATA_DOWNLOADING = 12;   //小孩数据下载中（本地）

    /**
     * 是否是本地显示的（不存数据库）
     */
    public boolean is_local = false;

    public int hintType;

    /**
     * 是否隐藏右侧那个小箭头 >>
     */
    public boolean hideArrow = false;

    public NotificationHintDTO(){

    }

    public NotificationHintDTO(int type){
        hintType = type;
    }

    /**
     * _id is the generated row key; id holds a separate string and is not unique.
     */
    @DatabaseField(generatedId = true)
    public long _id;

    @DatabaseField
    public String id;

    @DatabaseField
    public String message;

    @DatabaseField
    public String attr_message;

    @DatabaseField
    public String show_at;

    @DatabaseField
    public boolean is_read;

    @DatabaseField
    public boolean persistent;

    @DatabaseField
    public long baby_id;

    @DatabaseField
    public String icon;

    public int iconResID;

    @DatabaseField
    public String path;

    @DatabaseField
    public String color;

    @DatabaseField
    public String bg_color;

    public String button_name;

    /**
     * can_close, source and closedListener are not columns, so a loaded hint has false and nulls
     * here.
     */
    public boolean can_close;
    public String source;
    public NotificationHintView.HintActionListener closedListener;

    /**
     * A non-empty attr_message takes priority; otherwise the plain message is returned, which may
     * be null.
     */
    public String getMessage(){
        return TextUtils.isEmpty(attr_message) ? message : attr_message;
    }
}
