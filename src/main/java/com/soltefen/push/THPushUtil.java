package com.soltefen.push;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltefen.thcommon.impl.ITokenListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Front of the app's own push channel (used where FCM is not): keeps the push service class, the
 * device token once the channel reports it, and the topics the device is subscribed to. The token
 * is handed to the {@link ITokenListener} (which uploads it to the server); the topics come from
 * the same listener.
 */
public final class THPushUtil {

    private static final THPushUtil INSTANCE = new THPushUtil();

    private Context mContext;
    private static final int REQUEST_CODE_PUSH_PERMISSION = 0x7055;

    private Class<?> mServiceClass;
    private ITokenListener mTokenListener;
    private volatile String mToken;
    private boolean mTokenRequested;

    private THPushUtil() {
    }

    public static THPushUtil getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context; called early in start-up, before {@link #init}. */
    public void preInit(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /** Sets up the channel with the service that receives its messages. */
    public void init(Context context, Class<?> serviceClass) {
        preInit(context);
        mServiceClass = serviceClass;
    }

    public Class<?> getServiceClass() {
        return mServiceClass;
    }

    public void setTokenListener(ITokenListener listener) {
        mTokenListener = listener;
    }

    /**
     * Asks for the device token: a token already known goes to the listener at once, otherwise it
     * goes there when the channel reports it through {@link #onTokenReceived}.
     */
    public void initToken() {
        mTokenRequested = true;
        String token = mToken;
        if (!TextUtils.isEmpty(token) && mTokenListener != null) {
            mTokenListener.registerToken(token);
        }
    }

    /** Called by the push service when the channel gives this device its token. */
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        mToken = token;
        if (mTokenRequested && mTokenListener != null) {
            mTokenListener.registerToken(token);
        }
    }

    /** The device token; null until the channel has reported one. */
    public String getToken() {
        return mToken;
    }

    /**
     * From Android 13 on, asks for the permission to show notifications when it is not granted
     * yet; needs an activity context to show the system dialog, otherwise nothing happens.
     */
    public void requestPushPermission(Context context) {
        if (Build.VERSION.SDK_INT < 33 || !(context instanceof Activity)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_PUSH_PERMISSION);
        }
    }

    /** Subscribes the device to the listener's topics. */
    public void subscribe() {
        if (mContext == null || mTokenListener == null) {
            return;
        }
        Set<String> topics = mTokenListener.getPushTopics();
        if (topics == null) {
            return;
        }
        for (String topic : topics) {
            if (!TextUtils.isEmpty(topic)) {
                MiPushClient.subscribe(mContext, topic, null);
            }
        }
    }

    /** Drops every topic subscription of the device. */
    public void unsubscribe() {
        if (mContext == null) {
            return;
        }
        List<String> subscribed = MiPushClient.getAllTopic(mContext);
        Set<String> topics = subscribed == null ? new HashSet<String>() : new HashSet<>(subscribed);
        if (mTokenListener != null && mTokenListener.getPushTopics() != null) {
            topics.addAll(mTokenListener.getPushTopics());
        }
        for (String topic : topics) {
            if (!TextUtils.isEmpty(topic)) {
                MiPushClient.unsubscribe(mContext, topic, null);
            }
        }
    }
}
