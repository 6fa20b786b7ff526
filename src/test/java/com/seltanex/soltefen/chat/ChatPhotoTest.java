package com.seltanex.soltefen.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo picked in the chat with a member goes to the stand-in server's media store and reaches
 * the member's account with its url; the member's chat shows it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPhotoTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Taps the chat's album button and answers the system picker with file. */
    private static void pickInTheChat(ActivityController<ChatActivity> chat, File file) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_MEDIA_LOCATION);
        chat.get().findViewById(R.id.btnAlbum).performClick();
        Intent picker;
        while (!Intent.ACTION_GET_CONTENT.equals((picker = shadowOf(chat.get()).getNextStartedActivity()).getAction())) { }
        shadowOf(chat.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aPhotoPickedInTheChatShowsInTheMembersChat() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        String al = String.valueOf(UserProvider.getUserId());
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        ActivityController<ChatActivity> chat = ChatTextTest.chatWithBo(main, bo);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat-photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickInTheChat(chat, photo);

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
        String url = new JSONObject(got.get().getString("attach")).getString("url");
        assertTrue(url, url.startsWith(TestServer.start() + "/stubmedia/im/"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        chat.pause().stop().destroy();
        main.pause().stop().destroy();

        // Bo's app: his chat with Al shows the photo, loaded from its url
        THIMClient.logout();
        Family.logIn(Long.parseLong(bo[0]));
        ActivityController<Pig2019MainActivity> boMain = ChatTextTest.mainScreen();
        ActivityController<ChatActivity> boChat = ChatTextTest.chatWith(boMain, al);
        assertTrue("photo not shown", Family.await(() -> {
            View image = boChat.get().findViewById(R.id.recyclerView).findViewById(R.id.ivImage);
            return image != null && ((ImageView) image).getDrawable() != null;
        }));
        boChat.pause().stop().destroy();
        boMain.pause().stop().destroy();
        THIMClient.logout();
        photo.delete();
    }

    @Test
    public void aPickedPhotoWhoseFileIsGoneLeavesTheChatOpen() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        ActivityController<Pig2019MainActivity> main = ChatTextTest.mainScreen();
        ActivityController<ChatActivity> chat = ChatTextTest.chatWithBo(main, bo);
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone-photo.png");
        pickInTheChat(chat, gone);
        assertFalse(chat.get().isFinishing());
        chat.pause().stop().destroy();
        main.pause().stop().destroy();
        THIMClient.logout();
    }
}
