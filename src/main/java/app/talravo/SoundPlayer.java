package app.talravo;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音效播放器
 */
public class SoundPlayer {


    public final MediaPlayer player;

    public SoundPlayer(Context ctx, int rawId) {
        // MediaPlayer.create returns null when the resource cannot be prepared, which the null
        // checks below allow for.
        player = MediaPlayer.create(ctx, rawId);
    }

    /**
     * After release the player cannot be used again, yet the field stays non-null.
     */
    public void release() {
        if (player != null)
            player.release();
    }

    /**
     * Pauses playback. Call start() to resume.
     */
    public void pause() {
        if (player != null && player.isPlaying())
            player.pause();
    }

    /**
     * Starts or resumes playback. If playback had previously been paused,
     * playback will continue from where it was paused. If playback had
     * been stopped, or never started before, playback will start at the
     * beginning.
     */
    public void start() {
        if (player != null && !player.isPlaying())
            player.start();
    }

    public void setLooping(boolean looping) {
        if (player != null)
            player.setLooping(looping);
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
