package com.seltanex.soltefen.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.accounttransfer.AccountTransferActivity;
import com.seltanex.soltefen.views.familytree.accounttransfer.AccountTransferBindPhoneActivity;
import com.seltanex.soltefen.views.familytree.accounttransfer.AccountTransferResultActivity;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.im.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.ResponseBody;
import stubs.server.Store;

import static com.seltanex.soltefen.account.FamilyInvitationTest.family;
import static com.seltanex.soltefen.account.FamilyInvitationTest.me;
import static com.seltanex.soltefen.account.FamilyInvitationTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Moving a child's account to the child's own phone, as a chat with the child opens it (the
 * location row of a child with no place of its own): the child's admin types the phone, then the code
 * sent to it, and the account is the child's own (adopted) with that phone; a wrong code moves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTransferTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The code the stand-in sent to the phone (what the SMS would bring). */
    private static String sentCode(String phone) {
        Store store = TestServer.store();
        synchronized (store) {
            for (Store.VerifyCode v : store.data.verify_codes) if (v.phone.equals(phone)) return v.code;
        }
        return null;
    }

    @Test
    public void theChildsAdminHandsTheAccountOverToThePhoneTheCodeWasSentTo() throws Exception {
        String lily = String.valueOf(ChildAdminTest.lilyOfANewMom().withUserId);
        MemberProvider.getInstance().refreshFromServerImmediately("test");
        assertTrue(Family.await(() -> MemberProvider.getInstance().getMemberById(lily) != null));
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ChatActivity.launchActivity(host.get(), MemberProvider.getInstance().getMemberById(lily));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        chat.get().findViewById(R.id.layoutLocation).performClick();
        ActivityController<AccountTransferActivity> intro = Robolectric.buildActivity(AccountTransferActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup();
        intro.get().findViewById(R.id.turn_over_btn).performClick();
        ActivityController<AccountTransferBindPhoneActivity> bind = Robolectric.buildActivity(AccountTransferBindPhoneActivity.class,
                shadowOf(intro.get()).getNextStartedActivity()).setup();
        AccountTransferBindPhoneActivity screen = bind.get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800138000");
        screen.findViewById(R.id.btnStartLogin).performClick();
        assertTrue(Family.await(() -> screen.findViewById(R.id.verify_layout).getVisibility() == View.VISIBLE && sentCode("13800138000") != null));
        String code = sentCode("13800138000");
        ViewGroup boxes = screen.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        assertTrue(Family.await(screen::isFinishing));
        assertEquals(AccountTransferResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the family list now shows Lily's account as her own
        assertTrue(member(family(me()), lily).isAdopted());
        EventBus.getDefault().removeStickyEvent(AccountTransferResultActivity.TurnOverResultEnterBean.class);
        bind.pause().stop().destroy();
        intro.pause().stop().destroy();
        chat.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void aPhoneCorrectedAfterTheCodeWasSentGetsItsOwnCode() throws Exception {
        String lily = String.valueOf(ChildAdminTest.lilyOfANewMom().withUserId);
        MemberProvider.getInstance().refreshFromServerImmediately("test");
        assertTrue(Family.await(() -> MemberProvider.getInstance().getMemberById(lily) != null));
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ChatActivity.launchActivity(host.get(), MemberProvider.getInstance().getMemberById(lily));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        chat.get().findViewById(R.id.layoutLocation).performClick();
        ActivityController<AccountTransferActivity> intro = Robolectric.buildActivity(AccountTransferActivity.class,
                shadowOf(chat.get()).getNextStartedActivity()).setup();
        intro.get().findViewById(R.id.turn_over_btn).performClick();
        ActivityController<AccountTransferBindPhoneActivity> bind = Robolectric.buildActivity(AccountTransferBindPhoneActivity.class,
                shadowOf(intro.get()).getNextStartedActivity()).setup();
        AccountTransferBindPhoneActivity screen = bind.get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800138002");
        screen.findViewById(R.id.btnStartLogin).performClick();
        assertTrue(Family.await(() -> screen.findViewById(R.id.verify_layout).getVisibility() == View.VISIBLE && sentCode("13800138002") != null));
        // a typo: back to the phone, which is corrected before the countdown ends
        screen.onBackPressed();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800138003");
        screen.findViewById(R.id.btnStartLogin).performClick();
        assertTrue("no code went to the corrected phone",
                Family.await(() -> screen.findViewById(R.id.verify_layout).getVisibility() == View.VISIBLE && sentCode("13800138003") != null));
        bind.pause().stop().destroy();
        intro.pause().stop().destroy();
        chat.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void theResultScreenReopenedWithoutItsMemberCloses() {
        // as after the process was killed: the member posted by launchActivity is gone
        EventBus.getDefault().removeStickyEvent(AccountTransferResultActivity.TurnOverResultEnterBean.class);
        ActivityController<AccountTransferResultActivity> result = Robolectric.buildActivity(AccountTransferResultActivity.class).setup();
        assertTrue(result.get().isFinishing());
        result.pause().stop().destroy();
    }

    @Test
    public void aWrongCodeLeavesTheAccountWithTheFamily() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        String babyId = String.valueOf(lily.withUser.linked_baby_id);
        Family.<ResponseBody>answer(cb -> UserServerFactory.sendVerifyCode("13800138001", "1", false, cb));
        String wrong = sentCode("13800138001").equals("0000") ? "1111" : "0000";
        Object got = Family.<MemberInvitationBean>answer(cb -> BabyServerFactory.updateAccountTurnOver(babyId, "1", "13800138001", wrong, true, cb));
        assertEquals("Invalid verification code.", ((ServerError) got).error);
        assertFalse(member(family(me()), String.valueOf(lily.withUserId)).isAdopted());
    }
}
