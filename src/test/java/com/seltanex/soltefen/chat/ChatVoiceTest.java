package com.seltanex.soltefen.chat;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.soltefen.chat.widget.voice.VoiceRecorderView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A voice message held to speak in the chat with a member goes to the stand-in server's media store
 * and reaches the member's account with its url and length. Robolectric's MediaRecorder writes no
 * file, so the test puts the clip's bytes where the recorder writes it (as the microphone would).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aVoiceMessageReachesTheMember() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        ActivityController<ChatActivity> chat = ChatTextTest.chatWithBo(main, bo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.get().findViewById(R.id.ivVoice).performClick();
        View speak = chat.get().findViewById(R.id.layoutPressToSpeak);
        assertTrue("no voice mode", speak.isShown());

        VoiceRecorderView recorder = chat.get().findViewById(R.id.voiceRecorderView);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue("not recording", Family.await(() -> recorder.getVoiceFilePath() != null));
        long started = System.currentTimeMillis();
        byte[] clip = "ADTS voice".getBytes();
        Files.write(new File(recorder.getVoiceFilePath()).toPath(), clip);
        // a clip under a second is not sent (the recorder measures it by the clock)
        Family.await(() -> System.currentTimeMillis() - started > 1100);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

        AtomicReference<JSONObject> got = new AtomicReference<>();
        assertTrue("not delivered", Family.await(() -> {
            try {
                JSONArray items = ChatTextTest.im("GET", "im/messages?since=0", boIm, null).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) if ("message".equals(items.getJSONObject(i).getString("kind"))) got.set(items.getJSONObject(i));
                return got.get() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        JSONObject attach = new JSONObject(got.get().getString("attach"));
        assertTrue(attach.toString(), attach.getLong("dur") >= 1000);
        try (InputStream in = new URL(attach.getString("url")).openStream()) {
            assertArrayEquals(clip, in.readAllBytes());
        }
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
        new File(recorder.getVoiceFilePath()).delete();
    }

    @Test
    public void aSecondFingerDuringTheStartDelayStartsNoRecording() throws Exception {
        VoiceRecorderView recorder = new VoiceRecorderView(RuntimeEnvironment.getApplication());
        recorder.onPressToSpeakBtnTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0), null);
        // the view gives the gesture up here (it answers false), so no release will follow
        recorder.onPressToSpeakBtnTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN, 10, 10, 0), null);
        assertFalse("recording started after the gesture was given up", Family.await(() -> recorder.getVoiceFilePath() != null));
    }
}
