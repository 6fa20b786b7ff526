package com.seltanex.soltefen.core;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import velvenor.freedom.media.player.video.ExoBasePlayerWithController;
import velvenor.freedom.media.player.video.views.VideoPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video playback: VideoPlayActivity, opened through its playVideo launcher as the album preview opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private ActivityController<VideoPlayActivity> launch(Uri uri) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.playVideo(host, uri, 3, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
    }

    private static ShadowVideoView video(VideoPlayActivity a) {
        ExoBasePlayerWithController player = a.findViewById(R.id.player);
        return shadowOf((VideoView) player.getChildAt(0));
    }

    @Test
    public void theVideoIsLoadedPlaysWhenPreparedAndTheScreenClosesAtItsEnd() {
        Uri uri = Uri.parse("http://127.0.0.1:1/clip.mp4");
        ActivityController<VideoPlayActivity> c = launch(uri);
        ShadowVideoView v = video(c.get());
        assertEquals(uri.toString(), v.getVideoURIString());
        assertFalse(((ExoBasePlayerWithController) c.get().findViewById(R.id.player)).isPlaying());
        v.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(((ExoBasePlayerWithController) c.get().findViewById(R.id.player)).isPlaying());
        v.getOnCompletionListener().onCompletion(null);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void leavingTheScreenStopsPlayback() {
        ActivityController<VideoPlayActivity> c = launch(Uri.parse("http://127.0.0.1:1/clip2.mp4"));
        ShadowVideoView v = video(c.get());
        v.getOnPreparedListener().onPrepared(new MediaPlayer());
        c.pause().stop();
        assertEquals(ShadowVideoView.STOP, v.getCurrentVideoState());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void withoutAVideoTheScreenClosesAtOnce() {
        assertTrue(launch(null).get().isFinishing());
    }
}
