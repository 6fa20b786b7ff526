package com.soltefen.thcommon.notification;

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

import com.soltefen.thcommon.R;

import java.security.InvalidParameterException;
import java.util.Arrays;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Static helper; init must run first, or cancel, clear and show do nothing.
 */
public class NotificationHelper {
  public static final String CORE_CHANNEL_ID = "soltefen_core";
  public static final String MINOR_CHANNEL_ID = "soltefen_minor";

  public static final String SILENT_CHANNEL_ID = "soltefen_silent";

  private static Context mContext;
  private static NotificationManager mNotificationManager;
  private static int mDefaultIcon;
  private static int requestCode = 0;

  /**
   * initial the API just once
   */
  public static void init(Context context, int defaultIcon) {
    mContext = context;
    mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    mDefaultIcon = defaultIcon;
    // Channels exist only on API 26 and up. Older versions ignore the channel id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // 核心通知栏
      NotificationChannel prime = new NotificationChannel(
          CORE_CHANNEL_ID,
          mContext.getString(R.string.prime_notification_channel),
              NotificationManager.IMPORTANCE_HIGH);
      // 非核心通知栏
      NotificationChannel minor = new NotificationChannel(
          MINOR_CHANNEL_ID,
          mContext.getString(R.string.minor_notification_channel),
              NotificationManager.IMPORTANCE_DEFAULT);
      // Once a channel exists on a device, its sound and importance stay as first created, so
      // edits here reach only fresh installs.
      minor.setSound(null, null);
      minor.setVibrationPattern(null);
      minor.enableVibration(false);
      // 静音通知栏
      NotificationChannel silent = new NotificationChannel(
          SILENT_CHANNEL_ID,
          mContext.getString(R.string.silent_notification_channel),
              NotificationManager.IMPORTANCE_HIGH);
      // High importance keeps heads-up display, but with sound and vibration off.
      silent.setSound(null, null);
      silent.setVibrationPattern(null);
      silent.enableVibration(false);

      mNotificationManager.createNotificationChannels(Arrays.asList(
          prime, minor, silent
      ));
    }
  }

  /**
   * @apiNote 使用非核心通知栏
   */
  public static void sendSimpleNotification(Context context, String title, String message, Intent intent) {
    sendSimpleNotification(context, MINOR_CHANNEL_ID, title, message, intent);
  }

  /**
   * @apiNote 通过channelId指定渠道发送消息
   */
  public static void sendSimpleNotification(Context context, String channelId, String title, String message, Intent intent) {
    NotificationCompat.Builder builder = createSpecifyChannelNotificationBuilder(context, channelId, title, message);
    insertIntentToNotificationBuilder(builder, intent);
    // Id is in 0..999999, e.g. 1700000123456 ms gives 123456. Two sends in the same millisecond,
    // or exactly 1000 s apart, share an id, and the later replaces the earlier.
    int id = (int) (System.currentTimeMillis() % 1000000);
    show(id, builder.build());
  }

  /**
   * @apiNote 通过指定渠道发送消息
   */
  public static void sendTextNotificationToSpecifyChannel(Context context, String channelId, int id, String title, String message, Intent intent) {
    NotificationCompat.Builder builder = createSpecifyChannelNotificationBuilder(context, channelId, title, message);
    if (builder == null) {
      return;
    }
    insertIntentToNotificationBuilder(builder, intent);
    try {
      show(id, builder.build());
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * @apiNote 通过指定渠道发送带有图片的消息
   */
  public static void sendImageNotificationToSpecifyChannel(Context context, String channelId, int id,
                                                           String title, String message, Bitmap largeBitmap,
                                                           Intent intent) {
    NotificationCompat.Builder builder = createSpecifyChannelNotificationBuilder(context, channelId, title, message);
    builder.setLargeIcon(largeBitmap);
    // bigLargeIcon(null) hides the large icon when expanded, so only the big picture shows there.
    builder.setStyle(new NotificationCompat.BigPictureStyle()
        .bigPicture(largeBitmap)
        .bigLargeIcon((android.graphics.Bitmap) null));
    insertIntentToNotificationBuilder(builder, intent);
    show(id, builder.build());
  }

  /**
   * @apiNote 推送聊天消息，并更新未读数量角标
   */
  public static void sendChatNotificationToSpecifyChannel(Context context, String channelId, int id, String title,
                                                          String message, int unReadCout, int flags,
                                                          Intent intent) {

    if (mContext == null) {
      mContext = context.getApplicationContext();
    }
    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId)
        .setSmallIcon(mDefaultIcon)
        .setTicker(title)
        .setGroupSummary(false)
        .setGroup("group")
        .setContentTitle(title)
        .setContentText(message)
        .setSound(null)
        .setVibrate(null)
        .setAutoCancel(true);
    // Without an intent nothing is posted and the badge is left unchanged.
    if (builder != null && intent != null) {
      try {
        // A new request code per call keeps earlier notifications' PendingIntents from being
        // replaced by later ones with an equal Intent.
        builder.setContentIntent(
            PendingIntent.getActivity(mContext, requestCode++, intent, flags)
        );
        Notification notification = builder.build();
        // The unread count is applied before posting. flags are passed as given, so on Android 12
        // and up they must include a mutability flag or getActivity throws, which is caught here.
        ShortcutBadger.applyNotification(mContext, notification, unReadCout);
        mNotificationManager.notify(id, notification);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  public static void cancelById(int id) {
    try {
      checkContext();
      mNotificationManager.cancel(id);
    } catch (Exception e) {
      Log.e("Soltefen", "通知发送失败:" + e);
    }
  }

  public static void cancelByIdAndTag(String tag, int id) {
    try {
      checkContext();
      mNotificationManager.cancel(tag, id);
    } catch (Exception e) {
      Log.e("Soltefen", "通知发送失败:" + e);
    }
  }

  public static void clearAll() {
    try {
      checkContext();
      mNotificationManager.cancelAll();
    } catch (Exception e) {
      Log.e("Soltefen", "通知发送失败:" + e);
    }
  }

  private static void addChannel(String groupID) {
    try {
      checkContext();
    } catch (Exception e) {
      return;
    }
    if (TextUtils.isEmpty(groupID)) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The core, minor and silent channels are created in init, so they are not re-registered
      // here under their raw id.
      switch (groupID) {
        case CORE_CHANNEL_ID:
        case MINOR_CHANNEL_ID:
        case SILENT_CHANNEL_ID:
          // 核心和非核心以外的自定义通道肯定不是静音通道了
          break;
        default:
          NotificationChannel channel = new NotificationChannel(groupID,
                  groupID,
                  NotificationManager.IMPORTANCE_DEFAULT);
          mNotificationManager.createNotificationChannel(channel);
      }
    }
  }

  /**
   * A null notification or missing init returns silently. Errors from posting are only logged.
   */
  public static void show(int id, Notification notification) {
    try {
      checkContext();
      if (notification == null) {
        return;
      }
    } catch (Exception e) {
      return;
    }
    try {
      mNotificationManager.notify(id, notification);
    } catch (Exception e) {
      Log.e("Soltefen", "通知发送失败:" + e);
    }
  }

  public static void show(String tag, int id, Notification notification) {
    try {
      checkContext();
      if (notification == null) {
        return;
      }
    } catch (Exception e) {
      return;
    }
    try {
      mNotificationManager.notify(tag, id, notification);
    } catch (Exception e) {
      Log.e("Soltefen", "通知发送失败:" + e);
    }
  }

  public static NotificationCompat.Builder createSpecifyChannelNotificationBuilder(Context context, String channelId, String title, String message) {
    if (mContext == null) {
      mContext = context.getApplicationContext();
    }
    addChannel(channelId);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);
    builder.setSmallIcon((mDefaultIcon));
    builder.setTicker(title);
    builder.setContentTitle(title);
    builder.setContentText(message);
    builder.setAutoCancel(true);
    // Messages over 50 characters use BigTextStyle so the expanded view shows the full text.
    // message must not be null.
    if (message.length() > 50) {
      NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
      bigTextStyle.bigText(message);
      builder.setStyle(bigTextStyle);
    }
    return builder;
  }

  private static void insertIntentToNotificationBuilder(NotificationCompat.Builder builder, Intent intent) {
    if (builder == null || intent == null) {
      return;
    }
    try {
      // If creating the PendingIntent fails, the notification is still posted but does nothing
      // when tapped.
      builder.setContentIntent(
          PendingIntent.getActivity(mContext, requestCode++, intent, PendingIntent.FLAG_IMMUTABLE));
    } catch (Throwable t) {
      //ignore the activity error.
    }
  }

  /**
   * Signals that init has not run; every caller catches it.
   */
  private static void checkContext() {
    if (mContext == null || mNotificationManager == null)
    {
      throw new InvalidParameterException();
    }
  }
}
