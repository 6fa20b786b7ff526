package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.bravavan.albumsocial.video.PhotoPlayerActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A tag's photo player (the play button of a tag's detail header) opens its page list. */
@RunWith(RobolectricTestRunner.class)
public class TagPhotoPlayerTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void tagPlayButtonOpensThePhotoPlayer() {
        // The player plays the tag's song; this host's media player plays any file it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        TagEntity tag = new TagEntity();
        tag.tag_name = "Bath";
        Activity tagScreen = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPlayerActivity.launchActivity(tagScreen, "100005", new TagDetailEntity("100015", 0L, tag));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The page list's content and overlay layouts are bound as ConstraintLayouts.
        ActivityController<PhotoPlayerActivity> shown = Robolectric.buildActivity(PhotoPlayerActivity.class, next).setup();
        Activity player = shown.get();
        assertNotNull(player.findViewById(R.id.page_list_recycler_view));
        assertTrue(player.findViewById(R.id.page_list_btn_add) instanceof TextView);
        // Closed, so the song it fetches is not played into a later test (the host plays no media).
        shown.pause().stop().destroy();
    }
}
