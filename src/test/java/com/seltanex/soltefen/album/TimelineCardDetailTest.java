package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialAdapter;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.AlbumSocialItemBean;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.TimeLineAlbumFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;

import app.babies.FamilyMemberCache;
import timeline.TimelineAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A timeline card shows in the Album tab's list and opens its event's detail with the event's
 * photos: the timeline hands over its cached event, which holds no moments, and the detail's page
 * loads them (AlbumSocialFragment.loadDataOnCreate).
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineCardDetailTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aCardOpensItsEventWithItsPhotoCells() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        String eventId = photo(b).event_id;
        photo(b);
        // Lily is the main screen's current child and has uploaded photos, so the album shows her timeline
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> mainController = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        Pig2019MainActivity main = mainController.get();

        int[] row = {-1};
        assertTrue("the timeline shows no card of the event", Family.await(() -> {
            TimeLineAlbumFragment album = main.getTimelineFragment().albumFragment;
            TimelineAdapter adapter = album == null ? null : album.getTimelineAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == MemberTimelineBaseModel.TYPE_ALBUM
                        && eventId.equals(((MemberTimelineEvent) adapter.getData().get(i - adapter.getHeaderCount())).getData().id)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }));
        // The card as the tab's list lays it out, on the screen below the list's top bar (a row
        // as tall as the list kept it below); a tap on its album opens the detail.
        RecyclerView list = main.getTimelineFragment().albumFragment.getView().findViewById(R.id.rvListAlbum);
        RecyclerView.ViewHolder[] card = {null};
        assertTrue("the list lays out no card on the screen", Family.await(() -> {
            card[0] = list.findViewHolderForAdapterPosition(row[0]);
            return card[0] != null && card[0].itemView.getTop() < list.getHeight();
        }));
        card[0].itemView.findViewById(R.id.mal_album_blur_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumSocialActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AlbumSocialActivity> detailController = Robolectric.buildActivity(AlbumSocialActivity.class, next).setup();
        AlbumSocialActivity detail = detailController.get();
        int[] cells = new int[1];
        assertTrue("the detail shows no photo cells", Family.await(() -> {
            if (detail.getCurrentFragment() == null || detail.getCurrentFragment().mAdapter == null) return false;
            AlbumSocialAdapter page = detail.getCurrentFragment().mAdapter;
            cells[0] = 0;
            for (int i = 0; i < page.getItemCount(); i++) {
                if (page.getItemViewType(i) == AlbumSocialItemBean.TYPE_ALBUM_EXPAND) cells[0]++;
            }
            return cells[0] == 2;
        }));
        assertEquals(eventId, detail.getCurrentFragment().getEvent().id);

        detailController.pause().stop().destroy();
        mainController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Lily's member id is this user's; a later sign-up in this JVM starts with no current member
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    /**
     * The profile card (a ComposeView in the list's top row) scrolled out of the list is kept for
     * reuse, composed; opening a card pauses the screen, which recomposes it off the screen, where
     * its view model is found all the same.
     */
    @Test
    public void openingACardWithTheProfileCardScrolledAwayKeepsTheScreen() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        for (int i = 0; i < 3; i++) photo(b);
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        // the member's user as GET family_relations has it (the resumed timeline reads its age)
        FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getUserEntity().created_at = new Date();
        BabyUploadStatus.setBabyUploaded(b.id, true);
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> mainController = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        Pig2019MainActivity main = mainController.get();
        assertTrue("the timeline shows no card", Family.await(() -> {
            TimeLineAlbumFragment album = main.getTimelineFragment().albumFragment;
            return album != null && album.getTimelineAdapter() != null && !album.getTimelineAdapter().getData().isEmpty();
        }));
        RecyclerView list = main.getTimelineFragment().albumFragment.getView().findViewById(R.id.rvListAlbum);
        View card = list.findViewById(R.id.aiAvatarCardView);
        list.scrollBy(0, list.getHeight());
        assertTrue("the profile card stays on the screen", Family.await(() -> !card.isAttachedToWindow()));

        mainController.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        mainController.stop().restart().start().resume();
        list.scrollToPosition(0);
        assertTrue("the profile card is not back", Family.await(card::isAttachedToWindow));

        mainController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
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
}
