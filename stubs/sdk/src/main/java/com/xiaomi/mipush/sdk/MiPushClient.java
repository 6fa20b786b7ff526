/*
 * Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, closed jar, not on Maven Central): MiPushClient. Xiaomi push is not available in
 * this build: the device is never registered, subscribes to no topics, and (un)subscribing does
 * nothing.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    private MiPushClient() {
    }

    public static void subscribe(Context context, String topic, String category) {
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }

    /** The topics subscribed to: none. */
    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>();
    }
}
