package com.seltanex.soltefen.album;

import android.os.Looper;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.mv.list.MVListActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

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
import prefs.PreferenceStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new child's timeline shows the card of the stand-in's new MV template, and tapping it opens the
 * MV list (it kept no template: setNewTemplate read the member only a bindCard, which no new
 * child's timeline gets, sets).
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineNewMvCardTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theNewMvCardOpensTheMvList() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        // the creator manages the album, as the server's family_relations answer says
        ((UserRelation) cache.getMemberByBabyId(lily.id)).withUser.permission_to = "can_manage";
        cache.setCurrentMemberId(cache.getMemberByBabyId(lily.id).getMId());
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> controller = Robolectric.buildActivity(Pig2019MainActivity.class).setup();

        assertTrue("the new-MV card has no tap", Family.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            View card = controller.get().findViewById(R.id.mice_timeline_header_mv_new_temp);
            return card != null && card.getVisibility() == View.VISIBLE && card.hasOnClickListeners();
        }));
        controller.get().findViewById(R.id.mice_timeline_header_mv_new_temp).performClick();
        assertEquals(MVListActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        cache.setCurrentMemberId(null);
        PreferenceStore.getInstance().remove("new_mv_temp_tips");
    }
}
