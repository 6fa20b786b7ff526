/*
 * Stand-in for ExoPlayer r1.x's AudioCapabilitiesReceiver (not on Maven Central): watches HDMI
 * audio plugging and tells its listener the audio capabilities of the current output.
 */
package com.google.android.exoplayer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

    /** Told the capabilities when the output changes. */
    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;
    private BroadcastReceiver receiver;
    private AudioCapabilities current;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /** Starts watching and returns the current capabilities. */
    public AudioCapabilities register() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (isInitialStickyBroadcast()) {
                        return;
                    }
                    AudioCapabilities caps = fromIntent(intent);
                    if (!caps.equals(current)) {
                        current = caps;
                        listener.onAudioCapabilitiesChanged(caps);
                    }
                }
            };
            Intent sticky = context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
            current = fromIntent(sticky);
        }
        return current;
    }

    /** Stops watching. */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static AudioCapabilities fromIntent(Intent intent) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return AudioCapabilities.getDefault();
        }
        return new AudioCapabilities(intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS),
                intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 0));
    }
}
