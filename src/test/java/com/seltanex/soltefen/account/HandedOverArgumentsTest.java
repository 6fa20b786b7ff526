package com.seltanex.soltefen.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.model.PigVipStateBean;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig.FamilyMemberStatusListActivity;
import com.seltanex.soltefen.views.auth.login.LoginActivity;
import com.seltanex.soltefen.views.auth.login.onekey.MobVerifyHelper;
import com.seltanex.soltefen.views.auth.login.onekey.THLoginAdapter;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.relation.RelationProvider;
import com.seltanex.soltefen.views.familytree.relation.edit.EditRelationActivity;
import com.seltanex.soltefen.views.my_info.edit.ChangeFansRemarkActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What one screen hands the next reaches it: the members the fan-remark screens and the relation
 * edit get in a sticky event and the VIP page's state the members' status list gets stay with them
 * when they are recreated (the phone is turned); the one-key login page's change-number button
 * hands the login being bound on to the phone login.
 */
@RunWith(RobolectricTestRunner.class)
public class HandedOverArgumentsTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Turns the screen and checks it stays open with the same tip. */
    static void keepsItsTipWhenTurned(ActivityController<? extends Activity> screen) {
        String tip = ((TextView) screen.get().findViewById(R.id.tv_change_fans_remark_tip)).getText().toString();
        assertFalse("no tip before turning", tip.isEmpty());
        screen.recreate(); // the phone is turned
        assertFalse("the recreated screen closed", screen.get().isFinishing());
        assertEquals(tip, ((TextView) screen.get().findViewById(R.id.tv_change_fans_remark_tip)).getText().toString());
    }

    @Test
    public void theFanRemarkScreensKeepTheirMembersWhenRecreated() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        com.seltanex.soltefen.views.MyInfo.edit.ChangeFansRemarkActivity.launchActivity(detail, lily, lily);
        ActivityController<com.seltanex.soltefen.views.MyInfo.edit.ChangeFansRemarkActivity> remark =
                Robolectric.buildActivity(com.seltanex.soltefen.views.MyInfo.edit.ChangeFansRemarkActivity.class,
                        shadowOf(detail).getNextStartedActivity()).setup();
        ChangeFansRemarkActivity.start26(detail, lily, lily); // as the member detail's remark row does
        ActivityController<ChangeFansRemarkActivity> remark26 =
                Robolectric.buildActivity(ChangeFansRemarkActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        try {
            keepsItsTipWhenTurned(remark);
            keepsItsTipWhenTurned(remark26);
        } finally {
            remark.get().finish();
            remark.pause().stop().destroy();
            remark26.get().finish();
            remark26.pause().stop().destroy();
            detail.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theRelationEditKeepsItsMemberWhenRecreated() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        // the relation choices are on the phone, as after an earlier visit, so no answer lands on a turned-away page
        AtomicBoolean loaded = new AtomicBoolean();
        RelationProvider.getInstance().getRelativeRelations(list -> loaded.set(true));
        assertTrue(Family.await(loaded::get));
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        EditRelationActivity.launchActivity(detail, lily);
        ActivityController<EditRelationActivity> edit =
                Robolectric.buildActivity(EditRelationActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        try {
            String title = ((TextView) edit.get().findViewById(R.id.title_tv)).getText().toString();
            assertTrue(title, !lily.getMDisplayName().isEmpty() && title.endsWith(lily.getMDisplayName()));
            edit.recreate(); // the phone is turned
            assertEquals(title, ((TextView) edit.get().findViewById(R.id.title_tv)).getText().toString());
        } finally {
            edit.get().finish();
            edit.pause().stop().destroy();
            detail.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theVipMembersStatusListStaysOpenWhenRecreated() throws Exception {
        Activity vip = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyMemberStatusListActivity.launchActivity(vip, new PigVipStateBean()); // as a VIP member row does
        ActivityController<FamilyMemberStatusListActivity> list =
                Robolectric.buildActivity(FamilyMemberStatusListActivity.class, shadowOf(vip).getNextStartedActivity()).setup();
        try {
            assertFalse(list.get().isFinishing());
            list.recreate(); // the phone is turned
            assertFalse("the recreated list closed", list.get().isFinishing());
        } finally {
            list.get().finish();
            list.pause().stop().destroy();
            vip.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void changingTheNumberOnTheOneKeyPageOpensThePhoneLoginWithTheLoginBeingBound() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        THLoginAdapter adapter = new THLoginAdapter() {
            @Override
            public Activity getActivity() {
                return page;
            }
        };
        MobVerifyHelper helper = MobVerifyHelper.INSTANCE;
        try {
            // a WeChat login that must bind a phone, as TransparentThirdLoginActivity hands it back
            helper.setOperatorToken("wechat");
            helper.setVerifyToken("bind-key");
            adapter.toMobileLogin();
            Intent login = shadowOf(page).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("wechat", login.getStringExtra("from"));
        } finally {
            helper.setOperatorToken(null);
            helper.setVerifyToken(null);
            page.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
