package com.seltanex.soltefen.views.im.audio.controll;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.seltanex.soltefen.views.im.audio.AVChatKit;

import me.garvanor.foundation.helper.LogHelper;

/**
 * Rings and vibrates for a call that is waiting: the phone's ringtone (and vibration, unless the
 * phone is silent) for an incoming call, the notification sound for an outgoing one. stopNotify
 * ends both; the engine calls it when the call is answered, refused or given up.
 */
public class AVChatAudioVibrateManager {

    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private static final class InstanceHolder {
        private static final AVChatAudioVibrateManager instance = new AVChatAudioVibrateManager();
    }

    public static AVChatAudioVibrateManager getInstance() {
        return InstanceHolder.instance;
    }

    private Ringtone ringtone;
    private Vibrator vibrator;

    private AVChatAudioVibrateManager() {
    }

    public synchronized void startNotify(boolean incoming) {
        stopNotify();
        Context context = AVChatKit.getContext();
        if (context == null) {
            return;
        }
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int mode = am != null ? am.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
            if (mode == AudioManager.RINGER_MODE_NORMAL) {
                Uri uri = RingtoneManager.getDefaultUri(incoming ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(context, uri);
                if (ringtone != null) {
                    ringtone.play();
                }
            }
            if (incoming && mode != AudioManager.RINGER_MODE_SILENT) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(VIBRATE_PATTERN, 1);
                }
            }
        } catch (Exception e) {
            LogHelper.e("AVChatAudioVibrate", e.getMessage());
        }
    }

    public synchronized void stopNotify() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
