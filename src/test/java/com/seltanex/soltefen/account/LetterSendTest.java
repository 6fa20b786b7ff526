package com.seltanex.soltefen.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterReadActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.upload.LetterUploadActivity;
import com.seltanex.soltefen.views.letter.mailbox.model.Letters4ServerMore;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;

import static com.seltanex.soltefen.account.FamilyInvitationTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a family letter (LetterUploadActivity.postCapsule → ObmeTixApi.createObmeTix), then the letters
 * screen lists it: its received list (time_capsules/all?type=receive) and all the baby's letters
 * (time_capsules/updates). The writer can delete it again (FutureLetterReadActivity), and a changed text
 * saved in the writer (FutureLetterWriteActivity) goes to the upload screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterSendTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static ObmeTix letter(long baby, String text) {
        ObmeTix tc = new ObmeTix();
        tc.baby_id = baby;
        tc.reveal_on = new Date(System.currentTimeMillis() + 86_400_000L * 365);
        List<RichMetaDataModel> moments = new ArrayList<>();
        moments.add(new RichTextDataModel(text));
        tc.content = new CapsuleServerModel(moments);
        tc.processSomeData();
        return tc;
    }

    @Test
    public void aSentLetterIsListedForTheBabyAndAStrangerCannotWriteOne() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        long baby = lily.withUser.linked_baby_id;
        ObmeTix sent = ObmeTixApi.createObmeTix(letter(baby, "Dear Lily"));
        assertNotNull(sent);

        LettersForServer received = (LettersForServer) call(cb -> ObmeTixApi.loadCapsulesByType(baby, "receive", cb));
        assertEquals(1, received.time_capsules.size());
        ObmeTix got = received.time_capsules.get(0);
        assertEquals(sent.id, got.id);
        assertEquals("Dear Lily", got.getMoments().get(0).content);
        List<ObmeTix> all = ((Letters4ServerMore) call(cb -> ObmeTixApi.loadAllCapsules(baby, cb))).init();
        assertEquals(sent.id, all.get(0).id);

        Family.signUp();
        assertNull(ObmeTixApi.createObmeTix(letter(baby, "Hi")));
    }

    @Test
    public void theWriterDeletesALetterAndItLeavesTheList() throws Exception {
        long baby = ChildAdminTest.lilyOfANewMom().withUser.linked_baby_id;
        ObmeTix sent = ObmeTixApi.createObmeTix(letter(baby, "Dear Lily"));
        assertTrue(ObmeTixApi.deleteObmeTix(sent.id)); // FutureLetterReadActivity's delete
        LettersForServer received = (LettersForServer) call(cb -> ObmeTixApi.loadCapsulesByType(baby, "receive", cb));
        assertTrue(received.time_capsules.isEmpty());
        assertFalse(ObmeTixApi.deleteObmeTix(sent.id));
    }

    @Test
    public void theConfirmationsDeleteLetterButtonDeletesTheLetter() throws Exception {
        long baby = ChildAdminTest.lilyOfANewMom().withUser.linked_baby_id;
        ObmeTix sent = letter(baby, "Dear Lily");
        sent.id = ObmeTixApi.createObmeTix(sent).id;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FutureLetterReadActivity.launch(caller, sent);
        FutureLetterReadActivity reader = Robolectric.buildActivity(FutureLetterReadActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        FutureLetterReadActivity.requestDelete(reader, sent); // the menu's delete
        Dialog confirm = ShadowDialog.getLatestDialog();
        String delete = reader.getString(R.string.delete_letter);
        for (int id : new int[]{R.id.tvBaseDialogConfirm, R.id.tvBaseDialogCancel}) {
            TextView button = confirm.findViewById(id);
            if (delete.contentEquals(button.getText())) button.performClick();
        }
        assertTrue("not deleted", Family.await(reader::isFinishing));
        LettersForServer received = (LettersForServer) call(cb -> ObmeTixApi.loadCapsulesByType(baby, "receive", cb));
        assertTrue(received.time_capsules.isEmpty());
    }

    @Test
    public void aSentLetterEditedOnlyInLetterCaseIsSentAgain() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        FamilyMemberCache.getInstance().putMember(lily);
        ObmeTix sent = letter(lily.withUser.linked_baby_id, "Dear Lily");
        sent.id = ObmeTixApi.createObmeTix(sent).id;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FutureLetterWriteActivity.launchEditActivity(caller, sent, null);
        FutureLetterWriteActivity writer = Robolectric.buildActivity(FutureLetterWriteActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        assertTrue(Family.await(() -> ((EditText) writer.findViewById(R.id.rich_edittext)).length() > 0));
        ((EditText) writer.findViewById(R.id.rich_edittext)).setText("Dear lily");
        shadowOf(writer).getOptionsMenu().findItem(R.id.textView).getActionView().performClick();
        assertTrue("the edit was dropped", Family.await(() -> shadowOf(writer).peekNextStartedActivity() != null));
        assertEquals(LetterUploadActivity.class.getName(), shadowOf(writer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBirthdayLetterIsTitledWithTheBirthdayItOpensOn() throws Exception {
        ObmeTix tc = letter(ChildAdminTest.lilyOfANewMom().withUser.linked_baby_id, "Dear Lily");
        tc.reveal_case = "birthday";
        tc.reveal_age = 3;
        String title = StringHelper.getObmeTixDetail(tc, false); // the title the letter lists show
        assertTrue(title, title.endsWith(StringHelper.getBirthday(3)));
    }
}
