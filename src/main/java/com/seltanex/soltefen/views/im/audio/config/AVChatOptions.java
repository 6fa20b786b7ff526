/*
 * Mutable public holder for a notification icon, defaulting to notification_icon, and an activity
 * class left null.
 */
package com.seltanex.soltefen.views.im.audio.config;

import android.app.Activity;

import com.seltanex.soltefen.R;

public class AVChatOptions {
    // 后台时通知栏提示icon
    public int notificationIconRes = R.drawable.notification_icon;

    // 后台音视频通话通知进入的Activity
    public Class<? extends Activity> entranceActivity;

}
