/*
 * Plays the attack sound through a lazily built shared SoundPool and gives a short vibration. The
 * first playSound call only creates the pool and starts loading. The load-complete callback then
 * calls playSound again, which takes the play branch.
 */
package com.seltanex.soltefen.views.im.views.attack;

import android.app.Service;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;

public class AnimSoundHelper {


    private static SoundPool soundPool;
    private static int soundId;

    public static void playSound(String url) {
        if (soundPool == null) {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> playSound(url));
            // soundId is set from the return of load; play uses full volume, no loop and normal
            // rate.
            soundId = soundPool.load(SolteFenApplication.getInstance(), R.raw.sound_attack , 1);
        }else {
            if (soundId > 0)
                soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    public static void playVibrate(){
        Vibrator vibrator = (Vibrator) SolteFenApplication.getInstance().getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 200 ms vibration, skipped when no vibrator service is returned.
            vibrator.vibrate(200);
        }
    }
}
