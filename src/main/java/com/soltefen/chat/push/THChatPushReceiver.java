/*
 * Push receiver that inherits everything from MiPushMessageReceiver and adds nothing.
 */
package com.soltefen.chat.push;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;

public class THChatPushReceiver extends MiPushMessageReceiver {
}
