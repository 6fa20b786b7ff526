package com.seltanex.soltefen.editing;

import android.content.Intent;
import android.os.Looper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.auth.loading.LoadingActivity;
import com.seltanex.soltefen.views.emotion.EmotionActivity;
import com.seltanex.soltefen.views.emotion.EmotionViewModel;
import com.seltanex.soltefen.views.emotion.data.ImageTextButtonConfig;
import com.seltanex.soltefen.views.emotion.data.TimelinePartUserPhotoConfig;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;
import prefs.PreferenceStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user back after more than 90 days (the stand-in's accessed_at, reported by the start's auth
 * refresh), with an even id and a child of more than 10 events, gets the returning-user landing
 * from the main screen (EmotionActivity): the child's moments played as a story, ending in a button
 * to upload more of the child. The stand-in's events name their uploaders' relations, without which
 * the story had no latest moment; the story's fallback moments were looked up by the baby's id as a
 * moment id.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionLandingTest {
    private static final long DAY = 24L * 3600 * 1000;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aReturningUserLandsOnTheStoryOfTheirChildsMoments() throws Exception {
        long me = Family.signUp();
        for (int i = 0; i < 4 && me % 2 != 0; i++) me = Family.signUp(); // the landing's group B
        Baby lily = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 700 * DAY));
        for (int day = 0; day < 11; day++) photo(lily, System.currentTimeMillis() - day * DAY);
        long self = me;
        UserRelationsServerModel family = (UserRelationsServerModel) Family.<UserRelationsServerModel>answer(
                cb -> FamilyServerFactory.getFamilyListById(String.valueOf(self), null, true, cb));
        UserRelation child = family.list.stream().filter(r -> r.getBabyId() == lily.id).findFirst().get();
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        cache.addMember(child);
        child.withUser.permission_to = "can_manage";
        cache.setCurrentMemberId(child.getMId());
        BabyUploadStatus.setBabyUploaded(lily.id, true);
        // the phone keeps the events of the earlier visits
        NEventsFactory.getInstance().refreshEventsForMember(lily.id);

        // the last visit 100 days ago, as the stand-in keeps it; the start's refresh reports it
        long visit = System.currentTimeMillis() - 100 * DAY;
        TestServer.store().user(self).accessed_at = visit;
        new LoadingActivity.UserRefreshTask().run();
        assertEquals(visit / 1000, Global.getAuthUser().user.accessed_at.getTime() / 1000);

        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> main = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        Intent[] landing = new Intent[1];
        assertTrue("no landing opened", Family.await(() -> {
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(EmotionActivity.class.getName())) landing[0] = next;
            return landing[0] != null;
        }));
        assertEquals(lily.id, landing[0].getLongExtra("KEY_BABY_ID", 0));

        // The screen plays the child's moments as a 40-s story (EmotionTimeline, over its view model's
        // scenes), ending in a button to upload more of the child; drawn here, each of its frames
        // of endless animations takes seconds, so the scenes the screen plays are checked.
        EmotionViewModel model = new EmotionViewModel(RuntimeEnvironment.getApplication());
        model.initTimelineData(landing[0].getLongExtra("KEY_BABY_ID", 0));
        assertTrue("no story", Family.await(() -> !model.getTimeline().getValue().isEmpty()));
        List<String> photos = new ArrayList<>();
        String upload = null;
        for (Object scene : model.getTimeline().getValue()) {
            if (scene instanceof TimelinePartUserPhotoConfig) photos.add(((TimelinePartUserPhotoConfig) scene).getUrl());
            if (scene instanceof ImageTextButtonConfig) upload = ((ImageTextButtonConfig) scene).getText();
        }
        assertEquals(List.of("pictures/p.png", "pictures/p.png", "pictures/p.png"), photos); // three of Lily's moments
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.emotion_bottom_base_text2, "Lily"), upload);

        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        cache.setCurrentMemberId(null);
        PreferenceStore.getInstance().remove("emotionShowed");
    }

    private static void photo(Baby b, long taken) throws Exception {
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.setPicture("pictures/p.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = taken;
        assertNotNull(ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body());
    }
}
