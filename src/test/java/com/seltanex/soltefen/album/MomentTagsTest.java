package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import app.babies.FamilyMemberCache;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.album.widgets.HorizontalScrollTagAdapter;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A moment's tags: the chips of a moment read back from the server, and tagging several photos of an event at once from its detail. */
@RunWith(RobolectricTestRunner.class)
public class MomentTagsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static NMoment photo(Baby b) throws Exception {
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.setPicture("pictures/p.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis();
        return ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
    }

    /** The big photo's tag chips (HorizontalScrollTagAdapter) list a reloaded moment's tags, and a chip's removal takes the tag off on the server. */
    @Test
    public void reloadedMomentShowsItsTagChipsAndOneComesOff() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        NMoment m = photo(b);
        TagEntity t = new TagEntity();
        t.tag_name = "Bath";
        String tagId = ImageTagServiceFactory.addTagToMomentBeansSync(new AddTagForServer(b.id,
                new ArrayList<>(List.of(new AddTagForServerBean(m.id, 0, new ArrayList<>(List.of(t)), "picture")))))
                .tagging_records.get(0).tag.tag_id;

        NMoment again = MomentManager.getInstance().getMomentFromServer(m.id);
        HorizontalScrollTagAdapter chips = new HorizontalScrollTagAdapter();
        chips.setMoment(again);
        assertEquals(1, chips.getItemCount());
        assertEquals("Bath", again.getTags().get(0).getName());

        boolean[] off = new boolean[1];
        again.removeTagFromMoment(again.getTags().get(0), new NMoment.onTagResultListener() {
            @Override
            public void onSuccessed() {
                off[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        assertTrue("the chip's tag was not taken off", await(() -> off[0]));
        assertTrue(ImageTagServiceFactory.getMomentsByTag(1, tagId, b.id).toBlocking().first().moments.isEmpty());
    }

    /** The detail's tag mode (menu "tag", select the photos, pick a tag, complete) tags every selected photo. */
    @Test
    public void tagModeTagsTheSelectedPhotos() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        NMoment first = photo(b);
        photo(b);
        AlbumSocialActivity detail = Robolectric.buildActivity(AlbumSocialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumSocialActivity.class).putExtra("event_id", first.event_id)).setup().get();
        assertTrue("the event did not load", await(() -> detail.getCurrentFragment() != null && detail.getCurrentFragment().getEvent() != null
                && detail.getCurrentFragment().getEvent().moments != null && detail.getCurrentFragment().getEvent().moments.size() == 2));

        // Lily is the main screen's current child and has uploaded photos (the menu's edit modes need both)
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);
        shadowOf(detail).clickMenuItem(R.id.action_tag);
        detail.getCurrentFragment().mAdapter.selectAll();
        TagEntity beach = new TagEntity();
        beach.tag_name = "Beach";
        ((TagFlowView) detail.findViewById(R.id.tag_flow)).addSelectedTag(beach);
        detail.findViewById(R.id.btn_complete).performClick();

        int[] count = new int[1];
        assertTrue("the photos were not tagged", await(() -> {
            for (NTagServerBean s : ImageTagServiceFactory.getNAllTags(b.id, null).toBlocking().first().tags) {
                if ("Beach".equals(s.tag_name)) count[0] = s.pictures_count;
            }
            return count[0] == 2;
        }));
        // Lily's member id is this user's; a later sign-up in this JVM starts with no current member
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }
}
