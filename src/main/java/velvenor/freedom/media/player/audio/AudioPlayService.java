package velvenor.freedom.media.player.audio;

/**
 * Plays one voice recording or audio url at a time for a screen, reporting to its callback
 * (start, progress, pause, completion, errors, loading); the playing is {@link AudioPlayer}'s.
 * seekTo plays the audio from a position in milliseconds.
 */
public class AudioPlayService {

    private final AudioPlayer mPlayer;

    public AudioPlayService(PlayServiceImpl.PlayListener callback) {
        mPlayer = new AudioPlayer(callback);
    }

    /** The callback to tell from now on; null for none. */
    public void setCallback(PlayServiceImpl.PlayListener callback) {
        mPlayer.setListener(callback);
    }

    public PlayServiceImpl.PlayState getPlayState() {
        return mPlayer.getState();
    }

    /** Starts the audio at a file path or url; false when it could not be started. */
    public boolean play(String path) {
        return mPlayer.play(path);
    }

    /** Plays the audio from positionMs milliseconds on. */
    public boolean seekTo(String path, int positionMs) {
        return mPlayer.playFrom(path, Math.max(0, positionMs));
    }

    public void pause() {
        mPlayer.pause();
    }

    /** Continues after pause(); false when there is nothing paused to continue. */
    public boolean resume() {
        return mPlayer.resume();
    }

    public void stop() {
        mPlayer.stop();
    }
}
