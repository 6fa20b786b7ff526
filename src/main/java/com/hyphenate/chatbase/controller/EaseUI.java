package com.hyphenate.chatbase.controller;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chatbase.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the chat UI kit: starts the IM SDK once, in the app's main process, and holds
 * what the chat screens share: the notifier for new-message notifications, the settings provider
 * (sound, vibration, speaker, whether to notify), and the stack of open chat activities (newest
 * first), which tells whether a chat screen is in the foreground.
 */
public final class EaseUI {

    private static EaseUI instance;

    private Context appContext;
    private boolean sdkInited;
    private EaseSettingsProvider settingsProvider;
    private EaseNotifier notifier;
    private final List<Activity> activityList = new ArrayList<>();

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Starts the IM SDK with options. Only the main process starts it; another process, or an SDK
     * that cannot start on this device, gives false. Later calls return true at once.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return true;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String processName = getProcessName(appContext);
        if (processName == null || !processName.equalsIgnoreCase(appContext.getPackageName())) {
            // A service process must not start the SDK a second time.
            return false;
        }
        try {
            EMClient.getInstance().init(appContext, options != null ? options : new EMOptions());
        } catch (UnsatisfiedLinkError e) {
            // The SDK's native library is missing for this device's ABI.
            return false;
        }
        if (settingsProvider == null) {
            settingsProvider = new DefaultSettingsProvider();
        }
        notifier = new EaseNotifier().init(appContext);
        sdkInited = true;
        return true;
    }

    public boolean isSdkInited() {
        return sdkInited;
    }

    public Context getContext() {
        return appContext;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    /** Records a chat activity that came to the front (it goes first in the stack). */
    public void pushActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    /** Forgets a chat activity that left the front. */
    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** Whether any chat activity is in the front. */
    public boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }

    /** The chat activity in the front; null if none. */
    public Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(0);
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** What the user allows for new messages, and whether the speaker plays voice messages. */
    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    /** Allows everything; used until the app sets its own provider. */
    static class DefaultSettingsProvider implements EaseSettingsProvider {
        @Override
        public boolean isMsgNotifyAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isMsgSoundAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isMsgVibrateAllowed(EMMessage message) {
            return true;
        }

        @Override
        public boolean isSpeakerOpened() {
            return true;
        }
    }
}
