/*
 * Holds the tag strings and numeric ids that notifications are posted under, and cancels a
 * notification by its tag. cancelNotification pairs the tag with the shared Notification_ID, so it
 * removes only the notification posted with that tag and that id value.
 */
package com.seltanex.soltefen;

import android.app.NotificationManager;
import android.content.Context;

public class SolteFenNotificationIdHelper {

    public static final String NOTIFICATION_ID_FROM_UPLOAD = "NOTIFICATION_ID_FROM_UPLOAD";
    public static final String NOTIFICATION_ID_BABY_INVITATION = "NOTIFICATION_ID_BABY_INVITATION";
    public static final String NOTIFICATION_ID_BUDDY_INVITATION = "NOTIFICATION_ID_BUDDY_INVITATION";
    public static final String NOTIFICATION_ID_BUDDY_UPDATE = "NOTIFICATION_ID_BUDDY_UPDATE";
    public static final String NOTIFICATION_ID_FROM_SERVER = "NOTIFICATION_ID_FROM_SERVER";
    public static final String NOTIFICATION_ID_FROM_SHOP = "NOTIFICATION_ID_FROM_SHOP";
    public static final String NOTIFICATION_ID_FROM_LONG_NO_LOGIN = "NOTIFICATION_ID_FROM_LONG_NO_LOGIN";
    /**
     * The id paired with every tag in cancelNotification; it is public and mutable, so changing it
     * changes which notification a cancel matches.
     */
    public static int Notification_ID = 0;
    public static int Notifi_Request_Upload = 300;
    public static int Notifi_Request_New_Push = 100;
    /** Request code of the "whisper uploaded" notification's intent. */
    public static int Notifi_Request_Whisper = 400;
    /** First notification id of chat messages; each new chat notification takes the next id. */
    public static int Notifi_Request_Chat = 1000;

    /**
     * Returns the type unchanged; the tag string itself is the notification tag.
     */
    public static synchronized String getNotifycationId(String notifiType) {
        return notifiType;
    }

    public static void cancelNotification(String notifiType) {
        NotificationManager mnotiManager = (NotificationManager) SolteFenApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationManager.cancel(tag, id) removes a notification only when both the tag and
        // the id match the ones it was posted with.
        mnotiManager.cancel(getNotifycationId(notifiType), SolteFenNotificationIdHelper.Notification_ID);
    }
}
