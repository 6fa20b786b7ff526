/*
 * Posts and cancels Android notifications through static state that init sets up: the context, the
 * system NotificationManager and the small-icon resource. A notification starts in createBuilder,
 * which makes sure its channel exists, may get a tap action from setContentIntent, and is posted
 * with notifyById or notifyByTagAndId. Every post and cancel first runs checkInitialized, so until
 * init has stored both a context and a manager those calls do nothing; the cancel methods log that
 * failure, while the post methods stay silent. On API 26 and above, init registers three fixed
 * channels and ensureChannel adds any other id when it is first used.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.soltefen.thcommon.R;

import java.security.InvalidParameterException;
import java.util.Arrays;

public abstract class NotificationHelper {

    /**
     * Context used to build notifications and pending intents; init sets it, or createBuilder
     * fills it from the caller's application context while it is still null.
     */
    public static Context appContext;
    /**
     * Drawable resource id that createBuilder gives every builder as its small icon; it stays 0
     * until init sets it.
     */
    public static int smallIconRes;// res save
    /**
     * Request code setContentIntent uses when the caller passes -1; no method in this class
     * assigns it, so it is 0 unless set from outside.
     */
    public static int defaultRequestCode;
    /**
     * Only init sets this; checkInitialized treats a null here as uninitialized even when
     * appContext is already set.
     */
    public static NotificationManager notificationManager;

    /**
     * Creates a channel for any id other than the three that init registers, so a builder on a new
     * id has a channel to post to. It returns quietly when not initialized, when the id is null or
     * empty, and below API 26, where channels don't exist.
     */
    public static void ensureChannel(String channelId) {
        try {
            checkInitialized();
        } catch (Exception e) {
            return;
        }
        if (!TextUtils.isEmpty(channelId) && Build.VERSION.SDK_INT >= 26) {
            // the core, minor and silent channels are created in init()
            if (!channelId.equals("soltefen_core") && !channelId.equals("soltefen_minor") && !channelId.equals("soltefen_silent")) {
                // The id also serves as the visible channel name; 3 is passed as the importance
                // argument, the same value the minor channel gets.
                NotificationChannel channel = new NotificationChannel(channelId, channelId, 3);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Removes the notification posted with this id and no tag; any failure, including a missing
     * init, is caught and logged under the AppNotice tag instead of thrown.
     */
    public static void cancelById(int id) {
        try {
            checkInitialized();
            notificationManager.cancel(id);
        } catch (Exception e) {
            Log.e("AppNotice", "通知发送失败:" + e);
        }
    }

    /**
     * Matches tag and id together, so it only clears a notification that notifyByTagAndId posted
     * with that same tag and id.
     */
    public static void cancelByTagAndId(String tag, int id) {
        try {
            checkInitialized();
            notificationManager.cancel(tag, id);
        } catch (Exception e) {
            Log.e("AppNotice", "通知发送失败:" + e);
        }
    }

    /**
     * Throws InvalidParameterException unless init has stored both the context and the manager;
     * every caller in this class catches it, so here it acts as a guard and never reaches their
     * callers.
     */
    public static void checkInitialized() {
        if (appContext == null || notificationManager == null) {
            throw new InvalidParameterException();
        }
    }

    /**
     * Cancels every notification this app has showing; a missing init is logged and ignored.
     */
    public static void cancelAll() {
        try {
            checkInitialized();
            notificationManager.cancelAll();
        } catch (Exception e) {
            Log.e("AppNotice", "通知发送失败:" + e);
        }
    }

    /**
     * Builds an auto-cancelling notification whose ticker and title are both the given title, with
     * smallIconRes as its icon. If appContext is null it takes the caller's application context,
     * but that does not set the manager, so ensureChannel skips and later posts are dropped until
     * init runs. content must not be null, because its length is read.
     */
    public static NotificationCompat.Builder createBuilder(Context context, String channelId, String title, String content) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        ensureChannel(channelId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);
        builder.setSmallIcon(smallIconRes);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);
        // Text over 50 characters gets BigTextStyle so it can expand: a 51-character message uses
        // it, while a 50-character one keeps the plain style.
        if (content.length() > 50) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        }
        return builder;
    }

    /**
     * Must run before any post or cancel, since it stores the context, manager and icon that later
     * calls read; the context is kept exactly as passed, not converted to its application context.
     * On API 26 and above it registers the core, minor and silent channels in one call, naming
     * them from string resources.
     */
    public static void init(Context context, int smallIcon) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        smallIconRes = smallIcon;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel coreChannel = new NotificationChannel("soltefen_core", appContext.getString(R.string.prime_notification_channel), 4);
            NotificationChannel minorChannel = new NotificationChannel("soltefen_minor", appContext.getString(R.string.minor_notification_channel), 3);
            // The minor and silent channels clear sound and vibration so posts on them make no
            // noise; the silent one still passes the same importance value as the core channel.
            minorChannel.setSound(null, null);
            minorChannel.setVibrationPattern(null);
            minorChannel.enableVibration(false);
            NotificationChannel silentChannel = new NotificationChannel("soltefen_silent", appContext.getString(R.string.silent_notification_channel), 4);
            silentChannel.setSound(null, null);
            silentChannel.setVibrationPattern(null);
            silentChannel.enableVibration(false);
            notificationManager.createNotificationChannels(Arrays.asList(coreChannel, minorChannel, silentChannel));
        }
    }

    /**
     * Sets a PendingIntent that opens an activity from intent when the notification is tapped.
     * requestCode -1 selects defaultRequestCode, and any other value is used as is, so 7 gives
     * request code 7. A null builder or intent leaves the builder unchanged, and any error while
     * creating the PendingIntent is swallowed, leaving no tap action.
     */
    public static void setContentIntent(NotificationCompat.Builder builder, int requestCode, Intent intent) {
        if (builder != null && intent != null) {
            try {
                PendingIntent activity;
                int code;
                if (requestCode == -1) {
                    code = defaultRequestCode;
                } else {
                    code = requestCode;
                }
                Context context = appContext;
                // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
                activity = PendingIntent.getActivity(context, code, intent, 201326592);
                builder.setContentIntent(activity);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Posts a notification that can use a bitmap as the small icon in place of the resource icon
     * and can add a large icon. The id is the clock in milliseconds modulo 1000000, so it falls in
     * 0..999999; a time of 1700000123456 ms gives id 123456. Unlike show, an exception from
     * build() reaches the caller.
     */
    public static void showWithBitmaps(Context context, int requestCode, String channelId, String title, String content, Intent intent, Bitmap smallIcon, Bitmap largeIcon) {
        NotificationCompat.Builder builder = createBuilder(context, channelId, title, content);
        if (smallIcon != null) {
            builder.setSmallIcon(IconCompat.createWithBitmap(smallIcon));
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        setContentIntent(builder, requestCode, intent);
        notifyById((int) (System.currentTimeMillis() % 1000000), builder.build());
    }

    /**
     * Posts under the caller's id, always with the default request code for the tap intent; a
     * throwable from building is printed rather than thrown.
     */
    public static void show(Context context, String channelId, int id, String title, String content, Intent intent) {
        NotificationCompat.Builder builder = createBuilder(context, channelId, title, content);
        if (builder != null) {
            setContentIntent(builder, -1, intent);
            try {
                notifyById(id, builder.build());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Posts the notification under this id, replacing one already shown with the same id. Without
     * init the outer catch drops the call silently, a failure inside notify is logged, and a null
     * notification is ignored.
     */
    public static void notifyById(int id, Notification notification) {
        try {
            checkInitialized();
            if (notification != null) {
                try {
                    notificationManager.notify(id, notification);
                } catch (Exception e) {
                    Log.e("AppNotice", "通知发送失败:" + e);
                }
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Same rules as notifyById but keyed by tag and id; cancelByTagAndId needs the same tag to
     * remove what this posts.
     */
    public static void notifyByTagAndId(String tag, int id, Notification notification) {
        try {
            checkInitialized();
            if (notification != null) {
                try {
                    notificationManager.notify(tag, id, notification);
                } catch (Exception e) {
                    Log.e("AppNotice", "通知发送失败:" + e);
                }
            }
        } catch (Exception e2) {
        }
    }
}
