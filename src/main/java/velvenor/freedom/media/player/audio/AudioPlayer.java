/*
 * Plays audio from a path or URL with Android MediaPlayer, tracking a PlayState and reporting each
 * step to a PlayListener. play and playFrom each replace the current player and prepare it
 * asynchronously. play starts playback in onPrepared; playFrom seeks first and starts in
 * onSeekComplete. While playing, a ProgressTicker on an IO thread reports the position, and each
 * new ticker stops the previous one through its running flag. On a player error with an http URL,
 * playOrDownload plays a cached copy, or downloads one in the background and plays it on the main
 * thread.
 */
package velvenor.freedom.media.player.audio;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.SimpleSubscriber;

import java.io.File;

import app.storage.CacheManager;
import app.storage.FileUtils;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import schedulers.ThreadPools;

import view.Logger2;

public class AudioPlayer implements PlayServiceImpl {

    /**
     * Replaced by every play and playFrom and set to null by releasePlayer. The callbacks and
     * ProgressTicker read this field rather than their MediaPlayer argument, so they act on
     * whichever player is current when they run.
     */
    public MediaPlayer mediaPlayer = null;

    public PlayListener listener;
    public PlayState state = PlayState.Idle;
    /**
     * Each start path sets running to false on the previous ticker before starting a new one, so
     * the old loop ends at its next check, within about 300 ms.
     */
    public ProgressTicker ticker;

    public final void notifyError(String message) {
        state = PlayState.Idle;
        if (listener != null) {
            listener.playError(message);
        }
    }

    public AudioPlayer(PlayListener listener) {
        setListener(listener);
    }

    @Override
    public PlayState getState() {
        return state;
    }

    @Override
    public void setListener(PlayListener listener) {
        this.listener = listener;
    }



    @Override
    public boolean playFrom(final String url, final int position) {
        // Waiting is set before the URL is checked. An empty URL returns false with state Idle and
        // no listener callback.
        state = PlayState.Waiting;
        if (TextUtils.isEmpty(url)) {
            state = PlayState.Idle;
            return false;
        }

        boolean result = false;
        // The old player is released without notifyCompleted, unlike play, which goes through stop
        // and so reports playCompleted for the old clip.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyCompleted();
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Playback starts here rather than in onPrepared, so it begins only once the seek
                // to position finishes; playStart fires before start().
                state = PlayState.Playing;
                if (listener != null) {
                    listener.playStart();
                }
                mediaPlayer.start();
                if(ticker!=null){
                    ticker.running = false;
                }
                ticker = new ProgressTicker();
                ThreadHelper.runOnIO(ticker);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer also call the completion listener, so the
                // listener gets playError and then playCompleted(true). For an http URL, the retry
                // goes through play and so starts from the beginning, not from position.
                notifyError("error = " + extra + " what = " + what);
                AppLogger.log("语音播放失败", "what = " + what + " extra = " + extra + " url:" + url);
                playOrDownload(url);
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // SEEK_CLOSEST, available from API 26, seeks to the exact requested
                    // millisecond; the older seekTo(int) may land on a nearby sync frame.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//安卓 8 以上
                        mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo(position);
                    }
                }
            });
            if (listener != null) {
                listener.playLoading();
            }
            // prepareAsync returns at once, so true means preparation began, not that sound is
            // playing.
            mediaPlayer.prepareAsync();
            result = true;
        } catch (Exception e) {
            Log.e("velvenor", "准备播放失败");
            // Reports nothing to the listener. If setDataSource threw, playLoading was never
            // called either.
            state = PlayState.Idle;
        }
        return result;
    }

    public final void playOrDownload(final String url) {
        // Only http URLs go on. A cached local file that then fails in play calls back here with a
        // file path and returns, so the fallback chain ends there.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        // The cache file is named by the MD5 of the URL, so a URL always maps to the same file,
        // and a valid earlier download is reused without fetching again.
        final File file = new File(CacheManager.getAudioPath(StringFormatUtils.md5(url)));
        if (FileUtils.isValidMediaFile(file.getAbsolutePath())) {
            play(file.getAbsolutePath());
        } else {
            Single.just(url)
                    .map(new Func1<String, File>() {
                        @Override
                        public File call(String s) {
                            // The result of downloadFile is not checked here; playFile, on the
                            // main thread, checks the file's validity before playing it.
                            FileUtils.downloadFile(s, file.getAbsolutePath());
                            return file;
                        }
                    })
                    .subscribeOn(ThreadPools.otherScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<File>() {

                        @Override
                        public void onNext(File file) {
                            playFile(file);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger2.logInfo("F:" + throwable);
                        }

                        public void playFile(File file) {
                            if (file != null && FileUtils.isValidMediaFile(file.getAbsolutePath())) {
                                play(file.getAbsolutePath());
                            }
                        }
                    });
        }
    }

    public final void notifyCompleted() {
        state = PlayState.Idle;
        if (listener != null) {
            listener.playCompleted(true);
        }
    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            Logger2.logError("velvenor", "stopPlayRecord");
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            state = PlayState.Pause;
        }
        // The listener is called even with no player, with position 0, and state then stays as it
        // was.
        if (listener != null) {
            listener.playPause(mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0);
        }
    }

    @Override
    public boolean play(String url) {
        state = PlayState.Waiting;
        if (TextUtils.isEmpty(url)) {
            state = PlayState.Idle;
            return false;
        }
        if (mediaPlayer != null) {
            // stop calls notifyCompleted, so the listener sees playCompleted(true) for the old
            // clip before playLoading for the new one.
            stop();
        }
        boolean result = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyCompleted();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyError("error = " + extra + " what = " + what);
                AppLogger.log("语音播放失败", "what = " + what + " extra = " + extra + " url:" + url);
                playOrDownload(url);
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    state = PlayState.Playing;
                    if (listener != null) {
                        listener.playStart();
                    }
                    mediaPlayer.start();
                    if(ticker!=null){
                        ticker.running = false;
                    }
                    ticker = new ProgressTicker();
                    ThreadHelper.runOnIO(ticker);
                }
            });
            if (listener != null) {
                listener.playLoading();
            }
            mediaPlayer.prepareAsync();
            result = true;
        } catch (Exception e) {
            Log.e("velvenor", "准备播放失败");
            state = PlayState.Idle;
        }
        return result;
    }

    @Override
    public boolean resume() {
        boolean success = false;
        // Only a paused player resumes. In any other state this returns false without callbacks,
        // and a successful resume does not call playStart.
        if (state == PlayState.Pause && mediaPlayer != null) {
            try {
                mediaPlayer.start();
                state = PlayState.Playing;
                if(ticker!=null){
                    ticker.running = false;
                }
                ticker = new ProgressTicker();
                ThreadHelper.runOnIO(ticker);
                success = true;
            } catch (Exception e) {
                state = PlayState.Idle;
                if (listener != null) {
                    listener.playError(e.toString());
                }
            }
        }
        return success;
    }

    @Override
    public void stop() {
        releasePlayer();
        notifyCompleted();
    }

    public class ProgressTicker implements Runnable{
        public volatile boolean running = true;
        @Override
        public void run() {
            try {
                // Re-reading mediaPlayer each round ends the loop once releasePlayer sets it to
                // null. An IllegalStateException from the player, such as after release, ends it
                // quietly through the outer catch.
                MediaPlayer player = mediaPlayer;
                while (running && player!=null && player.isPlaying()){
                    // Milliseconds to seconds, so 2450 ms gives 2.45. It is reported about every
                    // 300 ms while the player is playing.
                    double progress = player.getCurrentPosition() / 1000f;
                    if (listener != null) {
                        listener.playingProgress(progress);
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    player = mediaPlayer;
                }
            }catch (IllegalStateException e){
                // 播放器已释放时结束进度更新
            }
        }
    }
}
