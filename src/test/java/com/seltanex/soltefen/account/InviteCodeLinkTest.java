package com.seltanex.soltefen.account;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.views.uri.invite.DealInvitationActivity;
import com.seltanex.soltefen.views.uri.invite.ProcessInviteFromWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shared invitation code's link (soltefen://invite_codes/<code>) lets a signed-in user answer it and join the baby's family or follow the baby. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeLinkTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** Opens the code's link as the app routes it: ProcessInviteFromWebActivity looks the code up and opens the answer screen. */
    static DealInvitationActivity openLink(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SwitchToUriHelper.switchTo(app, "soltefen://invite_codes/" + code, null));
        Intent link = shadowOf(app).getNextStartedActivity();
        ProcessInviteFromWebActivity opener = Robolectric.buildActivity(ProcessInviteFromWebActivity.class, link).setup().get();
        assertTrue(Family.await(opener::isFinishing)); // the code's invitation was looked up
        Intent deal = shadowOf(app).getNextStartedActivity();
        assertEquals(DealInvitationActivity.class.getName(), deal.getComponent().getClassName());
        return Robolectric.buildActivity(DealInvitationActivity.class, deal).setup().get();
    }

    @Test
    public void openingAFamilyCodeLinkAndAcceptingJoinsTheBabysFamily() throws Exception {
        Family.signUp();
        Baby kim = Family.newBaby("Kim", new Date(1_600_000_000_000L));
        InviteCodeModel code = (InviteCodeModel) Family.<InviteCodeModel>answer(cb -> NormalServerFactory.getInvitationsCode(true, kim.id, cb));
        Family.signUp();

        DealInvitationActivity screen = openLink(code.code);
        screen.findViewById(R.id.tvYes).performClick();
        Dialog relations = ShadowDialog.getLatestDialog();
        ViewGroup rows = relations.findViewById(R.id.layoutArrayButton);
        rows.getChildAt(0).findViewById(R.id.tvItem).performClick();
        String chosen = (String) rows.getChildAt(0).findViewById(R.id.tvItem).getTag();

        // the answer goes out through the older Retrofit adapter, which Family.settle doesn't watch: ask until it landed
        Object joined = null;
        for (int i = 0; i < 40 && !(joined instanceof Baby); i++) {
            Family.settle();
            joined = Family.<Baby>answer(cb -> BabyServerFactory.getBabyById(kim.id, cb));
        }
        assertEquals(chosen, ((Baby) joined).getRelation());
        screen.finish();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingAFollowerCodeLinkMakesTheUserTheBabysFollower() throws Exception {
        Family.signUp();
        Baby kim = Family.newBaby("Kim", new Date(1_600_000_000_000L));
        InviteCodeModel code = (InviteCodeModel) Family.<InviteCodeModel>answer(cb -> NormalServerFactory.getInvitationsCode(false, kim.id, cb));
        long me = Family.signUp();

        DealInvitationActivity screen = openLink(code.code);
        screen.findViewById(R.id.tvYes).performClick();

        boolean following = false;
        for (int i = 0; i < 40 && !following; i++) {
            Family.settle();
            Object list = Family.<List<RelationshipModel>>answer(cb -> NormalServerFactory.listRelationshipModel("follower", kim.id, cb));
            if (list instanceof List) for (Object r : (List<?>) list) following |= ((RelationshipModel) r).user.id == me;
        }
        assertTrue(following);
        screen.finish();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptingOneOfTwoFollowerInvitationsWithoutCodeClosesTheWaitingDialog() throws Exception {
        long bo = Family.signUp();
        long amy = Family.signUp();
        Baby kim = Family.newBaby("Kim", new Date(1_600_000_000_000L));
        Store store = TestServer.store();
        synchronized (store) { // Amy asked Bo twice to follow Kim, by his account
            for (int i = 0; i < 2; i++) {
                Store.Invitation inv = new Store.Invitation();
                inv.id = store.nextId();
                inv.baby_id = kim.id;
                inv.invitor_id = amy;
                inv.uid = store.user(bo).email;
                store.data.invitations.add(inv);
            }
        }
        Family.logIn(bo);

        DealInvitationActivity screen = Robolectric.buildActivity(DealInvitationActivity.class).setup().get();
        assertTrue(Family.await(() -> screen.findViewById(R.id.tvYes) != null));
        java.util.function.BooleanSupplier waiting = () -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.seltanex.soltefen.controls.DialogLoadingProcess);
        screen.findViewById(R.id.tvYes).performClick();
        for (int i = 0; i < 40 && store.data.invitations.stream().noneMatch(inv -> inv.accepted && inv.baby_id == kim.id); i++) Family.settle();
        // the answer landed: the waiting dialog goes, so the other invitation can be answered
        assertTrue(Family.await(() -> !waiting.getAsBoolean()));
        screen.finish();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
