package com.seltanex.soltefen.account;

import android.content.Intent;

import com.raldevio.shop.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.familytree.views.PreAcceptInviteActivity;
import com.seltanex.soltefen.views.familytree.invite.InviteMemberActivity;
import com.seltanex.soltefen.views.familytree.invite.ShareMemberToOtherActivity;
import com.seltanex.soltefen.views.familytree.management.FamilyMemberManagementActivity;
import com.seltanex.soltefen.views.familytree.recommend.FamilyRecommendActivity;
import com.seltanex.soltefen.views.invite.NewInviteManageActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.babies.UserSession;
import app.network.ServerCallback;
import com.seltanex.soltefen.network.THDataCallback;

import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static com.seltanex.soltefen.account.PasswordChangeTest.logIn;
import static com.seltanex.soltefen.account.PasswordChangeTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting someone into the family (InviteMemberActivity's FamilyServerFactory.inviteMember) and
 * answering on PreAcceptInviteActivity, which opens the invitation link and accepts or declines;
 * an invitation by account accepted from its row in the family members list (FamilyRecommendActivity),
 * after which the screen that offers to share one's children shows and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyInvitationTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The server's answer to a FamilyServerFactory call: the model, or the ServerError of a refusal. */
    @SuppressWarnings("unchecked")
    static <T> Object call(Consumer<ServerCallback<T>> c) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        c.accept(new ServerCallback<T>() {
            public void onSuccess(int code, T m) { got.set(m == null ? "ok" : m); }
            public void onError(int code, ServerError e) { got.set(e == null ? new ServerError() : e); }
        });
        assertTrue(await(() -> got.get() != null));
        return got.get();
    }

    static String me() {
        return String.valueOf(UserSession.getUserId());
    }

    static UserRelationsServerModel family(String userId) throws InterruptedException {
        return (UserRelationsServerModel) call(cb -> FamilyServerFactory.getFamilyList(userId, null, true, cb));
    }

    static UserRelation member(UserRelationsServerModel m, String userId) {
        for (UserRelation r : m.list) if (String.valueOf(r.withUserId).equals(userId)) return r;
        return null;
    }

    /** Signs up the inviter, who asks for a link inviting someone as relation; the link's id. */
    static String linkInvite(String inviter, String relation) throws InterruptedException {
        signUp(inviter, "secret12");
        MemberInvitationBean link = (MemberInvitationBean) call(cb -> FamilyServerFactory.inviteMember(me(), null, null, relation, null, cb));
        return link.url.substring(link.url.lastIndexOf('/') + 1);
    }

    static PreAcceptInviteActivity answer(String linkId, boolean agree) throws InterruptedException {
        Intent i = new Intent(Global.getContext(), PreAcceptInviteActivity.class).putExtra("from", "link").putExtra("id", linkId);
        PreAcceptInviteActivity a = Robolectric.buildActivity(PreAcceptInviteActivity.class, i).setup().get();
        assertTrue(await(() -> a.findViewById(R.id.recycler_view) != null
                && ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter() != null));
        a.findViewById(agree ? R.id.btn_agree : R.id.btn_ignore).performClick();
        assertTrue(await(a::isFinishing));
        return a;
    }

    @Test
    public void acceptingALinkInvitationOnThePreAcceptScreenJoinsTheFamily() throws Exception {
        String link = linkInvite("ivy@example.com", "dad");
        String ivy = me();
        String kid = String.valueOf(FamilyRelationsTest.addChild("Kai").withUserId);
        signUp("jon@example.com", "secret12");
        String jon = me();
        answer(link, true);
        UserRelation child = member(family(jon), kid); // Ivy's child is in Jon's family now, album and all
        assertEquals("Kai", child.getMName());
        assertTrue(child.getBabyId() > 0);

        logIn("ivy@example.com", "secret12");
        UserRelation joined = member(family(ivy), jon);
        assertEquals("dad", joined.relation);
        assertTrue(joined.family);
    }

    @Test
    public void decliningLeavesTheFamilyAndClosesTheInvitation() throws Exception {
        String link = linkInvite("kim@example.com", "mom");
        String kim = me();
        signUp("lou@example.com", "secret12");
        String lou = me();
        answer(link, false);
        // the declined link cannot be opened again
        assertTrue(call(cb -> FamilyServerFactory.submitClipboardText(link, cb)) instanceof ServerError);

        logIn("kim@example.com", "secret12");
        assertEquals(null, member(family(kim), lou));
        assertEquals(1, family(kim).list.size()); // only Kim herself
    }

    static String idOf(Object accountAnswer) {
        assertTrue("sign-up/login failed: " + accountAnswer, accountAnswer instanceof AuthUserModel);
        return String.valueOf(((AuthUserModel) accountAnswer).user.id);
    }

    static Object inviteByAccount(String memberId, String inviteeId) throws InterruptedException {
        AtomicReference<Object> sent = new AtomicReference<>();
        FamilyServerFactory.inviteRelative2Family(memberId, inviteeId, new THDataCallback<MemberInvitationBean>() {
            public void dataLoadSuccess(int code, MemberInvitationBean m) { sent.set(m); }
            public void dataLoadFail(int code, ServerError e) { sent.set(e); }
        });
        assertTrue(await(() -> sent.get() != null));
        return sent.get();
    }

    @Test
    public void anInvitationAcceptedFromItsRowJoinsAndTheShareScreenCloses() throws Exception {
        String una = idOf(signUp("una@example.com", "secret12"));
        FamilyRelationsTest.addChild("Ida"); // a child Una may share with the family she joins
        String zed = idOf(signUp("zed@example.com", "secret12"));
        assertTrue(inviteByAccount(zed, una) instanceof MemberInvitationBean);
        logIn("una@example.com", "secret12");
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);

        // the chat tab's "Add my family relative" opens the list in invitation mode
        android.app.Activity tab = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FamilyMemberManagementActivity.launch(tab, true, null);
        FamilyMemberManagementActivity list = Robolectric.buildActivity(FamilyMemberManagementActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> list.findViewById(R.id.fm_root_item) != null));
        list.findViewById(R.id.fm_root_item).performClick();
        FamilyRecommendActivity invitation = Robolectric.buildActivity(FamilyRecommendActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        invitation.findViewById(R.id.family_recommend_invite).performClick();
        assertTrue("no share screen", await(() -> shadowOf(invitation).peekNextStartedActivity() != null));
        Intent next = shadowOf(invitation).getNextStartedActivity();
        assertEquals(ShareMemberToOtherActivity.class.getName(), next.getComponent().getClassName());
        ShareMemberToOtherActivity share = Robolectric.buildActivity(ShareMemberToOtherActivity.class, next).setup().get();
        share.findViewById(R.id.share_member_v2_btn_skip).performClick();
        assertTrue(share.isFinishing());
        assertNotNull(member(family(una), zed)); // Zed is in Una's family now
    }

    @Test
    public void anInvitationByAccountReachesOnlyItsInviteeAndIsAnsweredOnce() throws Exception {
        // The ids the sign-ups answered, not UserSession's: a family-list answer for the previous
        // user (FamilyMemberCache.fetchFamilyList applies its model.user) can land after the next
        // sign-up and switch the session back.
        String max = idOf(signUp("max@example.com", "secret12"));
        String ned = idOf(signUp("ned@example.com", "secret12"));
        // a stranger can't read Max's family
        assertTrue(call(cb -> FamilyServerFactory.getFamilyList(max, null, true, cb)) instanceof ServerError);

        logIn("max@example.com", "secret12");
        assertTrue(inviteByAccount(max, ned) instanceof MemberInvitationBean);
        assertTrue(((InvitationForFamiHouse) call(FamilyServerFactory::getInvitations)).family_invitations.isEmpty());

        logIn("ned@example.com", "secret12");
        InvitationForFamiHouse mine = (InvitationForFamiHouse) call(FamilyServerFactory::getInvitations);
        assertEquals(1, mine.family_invitations.size());
        InvitationForFamiHouse.Invitation inv = mine.family_invitations.get(0);
        assertEquals(Long.parseLong(max), inv.from_user.id);
        String id = String.valueOf(inv.id);
        assertFalse(call(cb -> FamilyServerFactory.queryInvitationStatus(id, null, null, "accepted", cb)) instanceof ServerError);
        assertTrue(call(cb -> FamilyServerFactory.queryInvitationStatus(id, null, null, "rejected", cb)) instanceof ServerError);
        assertNotNull(member(family(max), ned)); // Ned now reads Max's family

        logIn("max@example.com", "secret12");
        assertTrue("a member can't be invited again", inviteByAccount(max, ned) instanceof ServerError);
        assertTrue("nor can oneself", inviteByAccount(max, max) instanceof ServerError);
    }

    @Test
    public void aPhoneInviteIsSentBySms() throws Exception {
        ChildAdminTest.lilyOfANewMom();
        Intent open = new Intent(Global.getContext(), InviteMemberActivity.class).putExtra("key_name", "dad");
        InviteMemberActivity a = Robolectric.buildActivity(InviteMemberActivity.class, open).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.contactEt)).setText("13800138000");
        a.findViewById(R.id.btn_done).performClick();
        assertTrue("no SMS", await(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent sms = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800138000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("/family_invitations/"));
        a.finish();
    }

    @Test
    public void inviteWithoutAPhoneIsConfirmedInAChoiceDialog() throws Exception {
        ChildAdminTest.lilyOfANewMom();
        Intent open = new Intent(Global.getContext(), InviteMemberActivity.class).putExtra("key_name", "dad");
        InviteMemberActivity a = Robolectric.buildActivity(InviteMemberActivity.class, open).setup().get();
        a.findViewById(R.id.changeNeedMemberLayout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the dialog's labels are the texts OptionDialog fills (a crash when the layout held plain views)
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Close", ((android.widget.TextView) d.findViewById(R.id.tv_option_lable_1)).getText().toString());
        assertEquals("Confirm", ((android.widget.TextView) d.findViewById(R.id.tv_option_lable_2)).getText().toString());
        d.findViewById(R.id.tv_option_lable_2).performClick(); // Confirm: the member is made without a phone
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.add_member_layout).getVisibility());
        a.finish();
    }

    /** The cards of the invitations one got (NewInviteManageActivity): once the top one is declined, the next lies flat on top. */
    @Test
    public void theNextInvitationCardLiesFlatOnceTheTopOneIsDeclined() throws Exception {
        String pia = idOf(signUp("pia@example.com", "secret12"));
        assertTrue(inviteByAccount(idOf(signUp("quin@example.com", "secret12")), pia) instanceof MemberInvitationBean);
        assertTrue(inviteByAccount(idOf(signUp("ros@example.com", "secret12")), pia) instanceof MemberInvitationBean);
        logIn("pia@example.com", "secret12");
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NewInviteManageActivity.launchActivity(home, null, false);
        org.robolectric.android.controller.ActivityController<NewInviteManageActivity> shown =
                Robolectric.buildActivity(NewInviteManageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        NewInviteManageActivity cards = shown.get();
        androidx.recyclerview.widget.RecyclerView list = cards.findViewById(R.id.invite_manage_activity_rv);
        Runnable lay = () -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        };
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2));
        lay.run();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.request_rejectBtn).performClick();
        assertTrue("not declined", await(() -> list.getAdapter().getItemCount() == 1));
        lay.run();
        assertEquals(0f, list.findViewHolderForAdapterPosition(0).itemView.getTranslationY(), 0f);
        shown.pause().stop().destroy(); // off the event bus, for the other tests' answers
    }
}
