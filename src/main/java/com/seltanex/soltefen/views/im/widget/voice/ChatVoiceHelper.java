/*
 * Plays chat voice messages through one shared MediaPlayer, with at most one message animating at
 * a time. play prepares asynchronously and records the caller's ChatMsgAnimListener as current.
 * The prepared, completion and error callbacks start or stop that animation and clear the current
 * listener. stop halts playback and detaches the callbacks.
 */
package com.seltanex.soltefen.views.im.widget.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.rv.ChatMsgAnimListener;
import com.seltanex.soltefen.widgets.THToast;

public class ChatVoiceHelper {
    private static AudioManager audioManager;
    private static MediaPlayer mediaPlayer;
    private static ChatMsgAnimListener curAnimListener;

    static {
        audioManager = (AudioManager)SolteFenApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public static void play(String path, ChatMsgAnimListener listener){
        if (curAnimListener != null){
            curAnimListener.stopAnim();
            // The same listener means the playing message was tapped again, so playback stops and
            // nothing new starts.
            if (curAnimListener == listener){
                mediaPlayer.stop();
                curAnimListener = null;
                return;
            }
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    listener.startAnim();

                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Integer division sets the warning threshold: with a max of 15 the threshold
                    // is 5, so a volume of 4 shows the toast.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < maxVolume / 3){
                        THToast.show(ResourceUtils.getString(R.string.chat_msg_audio_low_volume));
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.stopAnim();
                    curAnimListener = null;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.stopAnim();
                    curAnimListener = null;

                    // Returning false lets MediaPlayer also call the completion listener, which
                    // repeats the same cleanup.
                    return false;
                }
            });
            mediaPlayer.prepareAsync();
            // This is set only after prepareAsync is issued without throwing, and the catch clears
            // it, so a bad source leaves no current message.
            curAnimListener = listener;
        }catch (Exception e){
            curAnimListener = null;
            e.printStackTrace();
        }
    }

    public static void stop(){
        mediaPlayer.stop();
        // The callbacks are detached so a pending prepare cannot start playback or animation
        // later; play installs fresh ones on its next call.
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
        if (curAnimListener != null){
            curAnimListener.stopAnim();
            curAnimListener = null;
        }
    }
}
