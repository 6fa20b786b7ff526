package com.seltanex.soltefen.album;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.magic_avatar.MagicAvatarFragment;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.Map;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline's magic-avatar tab: a baby with avatar pictures on the server gets the tab, and the
 * tab lists them (it never filled: the hidden tab only read its empty cache, and nothing fetched).
 */
@RunWith(RobolectricTestRunner.class)
public class MagicAvatarTabTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theTabShowsTheBabysAvatarPictures() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        NMoment photo = new NMoment();
        photo.baby_id = lily.id;
        photo.type = "picture";
        photo.setPicture("pictures/lily.jpg");
        photo.taken_at_gmt = System.currentTimeMillis();
        NMoment made = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(photo)).execute().body();
        MomentRepository.getInstance().fetchMomentWithParams(made.id, Map.of("moment", Map.of("beauty_picture", "pictures/lily-avatar.jpg")));
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        cache.setCurrentMemberId(cache.getMemberByBabyId(lily.id).getMId());
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> controller = Robolectric.buildActivity(Pig2019MainActivity.class).setup();

        assertTrue("the avatar tab lists no picture", Family.await(() -> {
            MagicAvatarFragment tab = controller.get().getTimelineFragment().avatarFragment;
            if (tab == null || tab.getView() == null) return false;
            RecyclerView.Adapter<?> weeks = ((RecyclerView) ((ViewGroup) tab.getView()).getChildAt(1)).getAdapter();
            return weeks != null && weeks.getItemCount() == 1;
        }));

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        cache.setCurrentMemberId(null);
    }
}
