package com.seltanex.soltefen.records;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.base.vm.BaseViewModel;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.baby.rubbish_bin.RubbishBinActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailMoreActivity;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.vipplus.VipPlusActivity;
import com.seltanex.soltefen.views.vipplus.VipPlusViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's More › data restore opens the rubbish bin, whose VIP button opens VIP plus; that
 * screen loads the baby's VIP state from the server in the form it reads and shows the baby with
 * the server's line about its VIP state (the answer had none, and the screen ended the app).
 */
@RunWith(RobolectricTestRunner.class)
public class RubbishBinVipTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void binsVipButtonOpensVipPlusWithTheBabysPlans() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Noa", new Date());
        UserRelation member = (UserRelation) app.babies.FamilyMemberCache.getInstance().getMemberByBabyId(baby.id);
        EventBus.getDefault().postSticky(new NMemberDetailMoreActivity.MemberEvent(member));
        Activity more = Robolectric.buildActivity(NMemberDetailMoreActivity.class).setup().get();
        more.findViewById(R.id.btn_data_restore).performClick();
        Activity bin = Robolectric.buildActivity(RubbishBinActivity.class, next(more)).setup().get();
        bin.findViewById(R.id.vipButton).performClick();
        Intent i = next(bin);
        assertEquals(VipPlusActivity.class.getName(), i.getComponent().getClassName());

        VipPlusActivity vip = Robolectric.buildActivity(VipPlusActivity.class, i).setup().visible().get();
        VipPlusViewModel vm = new ViewModelProvider(vip).get(VipPlusViewModel.class);
        assertTrue(Family.await(() -> vm.getPlanState().getValue().getState() != BaseViewModel.LoadState.IDLE
                && vm.getPlanState().getValue().getState() != BaseViewModel.LoadState.LOADING));
        assertEquals(BaseViewModel.LoadState.SUCCESS, vm.getPlanState().getValue().getState());
        CyteTroStateBean state = (CyteTroStateBean) vm.getPlanState().getValue().getData();
        assertEquals(baby.id, state.baby.id);
        // the next frame shows the baby (its space bar among them, read as accessibility reads it);
        // Compose lays out what changed when it draws, so draw the screen as a frame does
        android.view.View screen = vip.getWindow().getDecorView();
        assertTrue(Family.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            return ScheduleDetailTest.composeTexts(screen).contains(state.current_baby_message);
        }));
        assertTrue(ScheduleDetailTest.composeTexts(screen).contains("Noa"));
        assertFalse(vip.isFinishing());
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
