package com.seltanex.soltefen.account;

import android.content.Intent;
import android.os.Looper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.controls.DialogFacebookInvite;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.seltanex.soltefen.views.uri.invite.ManageFollowersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting fans (a moment's empty comments › invite fans, ManageFollowersActivity): the invite
 * button asks the server for the baby's follower code and shares its link through Messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFansTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theInviteButtonSharesTheBabysFollowerLink() throws Exception {
        Family.signUp();
        Baby kim = Family.newBaby("Kim", new Date(1_600_000_000_000L));
        android.app.Activity comments = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ManageFollowersActivity.launchActivity(comments, kim.id); // as the comments' invite-fans button does
        Intent open = shadowOf(comments).getNextStartedActivity();
        comments.finish();
        ManageFollowersActivity fans = Robolectric.buildActivity(ManageFollowersActivity.class, open).setup().get();
        try {
            fans.findViewById(R.id.btnAdd).performClick();
            assertTrue("nothing shared", Family.await(() -> shadowOf(fans).peekNextStartedActivity() != null));
            Intent share = shadowOf(fans).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("com.facebook.orca", share.getPackage());

            InviteCodeModel code = (InviteCodeModel) Family.<InviteCodeModel>answer(cb -> NormalServerFactory.getInvitationsCode(false, kim.id, cb));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(code.url));
        } finally {
            fans.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The Facebook invite dialog the friends list opens for fans (SNSFriendsListActivityFlurry's
     * publishStory) shows as a floating dialog over the screen, not in the screen's own theme.
     */
    @Test
    public void theFacebookInviteDialogFloatsOverTheScreen() throws Exception {
        Family.signUp();
        Baby kim = Family.newBaby("Kim", new Date(1_600_000_000_000L));
        ActivityFlurry friends = Robolectric.buildActivity(ActivityFlurry.class).setup().get();
        try {
            DialogFacebookInvite invite = new DialogFacebookInvite(friends, kim,
                    DialogFacebookInvite.FLAG_SHARE_FB_INVITE_FAN, "Come see Kim", v -> { });
            invite.show();
            assertTrue("the dialog takes the screen's theme", invite.getWindow().isFloating());
            invite.dismiss();
        } finally {
            friends.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
