package com.seltanex.soltefen.views.im.audio.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.nimlib.sdk.Observer;
import com.seltanex.soltefen.views.im.audio.AVChatKit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Watches the phone line. While the line is in use an incoming app call is refused, and when a
 * phone call rings or is dialled during an app call the registered observers are told, so the app
 * call is hung up. The telephony listener is attached on the first getInstance (main thread) once
 * AVChatKit has its context.
 */
public class PhoneCallStateObserver {

    public enum PhoneCallStateEnum {
        IDLE,            // 空闲
        INCOMING_CALL,   // 来电
        DIALING_OUT,     // 呼出
        DIALING_IN       // 通话中（来电接通）
    }

    private static final String TAG = "PhoneCallStateObserver";

    private static final class InstanceHolder {
        private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();
    }

    public static PhoneCallStateObserver getInstance() {
        PhoneCallStateObserver observer = InstanceHolder.instance;
        observer.startListening();
        return observer;
    }

    private final List<Observer<Integer>> autoHangUpObservers = new CopyOnWriteArrayList<>();
    private volatile PhoneCallStateEnum stateEnum = PhoneCallStateEnum.IDLE;
    private int phoneState = TelephonyManager.CALL_STATE_IDLE;
    private boolean listening;

    private PhoneCallStateObserver() {
    }

    private synchronized void startListening() {
        final Context context = AVChatKit.getContext();
        if (listening || context == null) {
            return;
        }
        listening = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    tm.listen(new PhoneStateListener() {
                        @Override
                        public void onCallStateChanged(int state, String phoneNumber) {
                            onPhoneStateChanged(state);
                        }
                    }, PhoneStateListener.LISTEN_CALL_STATE);
                }
            } catch (Exception e) {
                LogHelper.e(TAG, "cannot listen to the phone state: " + e.getMessage());
            }
        });
    }

    /** Keeps the line state and tells the observers when a phone call starts ringing or is dialled. */
    public void onPhoneStateChanged(int state) {
        int last = phoneState;
        phoneState = state;
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            stateEnum = PhoneCallStateEnum.IDLE;
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            stateEnum = PhoneCallStateEnum.INCOMING_CALL;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            stateEnum = last == TelephonyManager.CALL_STATE_RINGING ? PhoneCallStateEnum.DIALING_IN : PhoneCallStateEnum.DIALING_OUT;
        }
        for (Observer<Integer> observer : autoHangUpObservers) {
            observer.onEvent(state);
        }
    }

    public PhoneCallStateEnum getPhoneCallState() {
        return stateEnum;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!autoHangUpObservers.contains(observer)) {
                autoHangUpObservers.add(observer);
            }
        } else {
            autoHangUpObservers.remove(observer);
        }
    }
}
