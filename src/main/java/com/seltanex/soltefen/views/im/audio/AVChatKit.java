package com.seltanex.soltefen.views.im.audio;

import android.content.Context;

import com.seltanex.soltefen.views.im.audio.config.AVChatOptions;

import java.util.Collection;

/**
 * Holds what the audio call module was set up with: the application context and the options
 * (notification icon, the activity a background call's notification opens). AVChatEngine.init
 * calls init once at start.
 */
public final class AVChatKit {

    private static Context context;
    private static AVChatOptions avChatOptions;

    private AVChatKit() {
    }

    public static void init(Context context, AVChatOptions options) {
        AVChatKit.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AVChatKit.avChatOptions = options != null ? options : new AVChatOptions();
    }

    public static Context getContext() {
        return context;
    }

    public static AVChatOptions getAvChatOptions() {
        return avChatOptions;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
