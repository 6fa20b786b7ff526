package com.seltanex.soltefen.records;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.consignee.LetterConsigneeSettingActivity;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new letter: the delivery-date screen's Next opens the recipients screen, which lists the
 * family's members; the tapped one becomes the letter's recipient and Next opens the writer.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterConsigneeTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void tappedMemberBecomesTheRecipientAndNextOpensTheWriter() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LetterTimeSettingActivity.startNew(caller);
        LetterTimeSettingActivity time = Robolectric.buildActivity(LetterTimeSettingActivity.class, next(caller)).setup().get();
        time.findViewById(R.id.btnNext).performClick();
        Intent i = next(time);
        assertEquals(LetterConsigneeSettingActivity.class.getName(), i.getComponent().getClassName());

        Activity consignee = Robolectric.buildActivity(LetterConsigneeSettingActivity.class, i).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = consignee.findViewById(2131361806);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.llItemZone).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the clicks are debounced until the next frame
        consignee.findViewById(R.id.btnNext).performClick();

        assertEquals(FutureLetterWriteActivity.class.getName(), next(consignee).getComponent().getClassName());
        assertEquals(1, time.settings.capsule.to_members.size());
        assertEquals(baby.id, time.settings.capsule.to_members.get(0).getBabyId());
        consignee.finish();
        time.finish();
    }

    @Test
    public void theToolbarNextAlsoTakesTheTappedRecipient() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LetterTimeSettingActivity.startNew(caller);
        LetterTimeSettingActivity time = Robolectric.buildActivity(LetterTimeSettingActivity.class, next(caller)).setup().get();
        time.findViewById(R.id.btnNext).performClick();
        Activity consignee = Robolectric.buildActivity(LetterConsigneeSettingActivity.class, next(time)).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = consignee.findViewById(2131361806);
        list.getChildAt(0).findViewById(R.id.llItemZone).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(consignee).getOptionsMenu().findItem(R.id.textView).getActionView().performClick();

        assertEquals(FutureLetterWriteActivity.class.getName(), next(consignee).getComponent().getClassName());
        assertEquals(1, time.settings.capsule.to_members.size());
        assertEquals(baby.id, time.settings.capsule.to_members.get(0).getBabyId());
        consignee.finish();
        time.finish();
    }

    @Test
    public void aNewLettersToggleSwitchesToOfflineDays() throws Exception {
        Family.signUp();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LetterTimeSettingActivity.startNew(caller);
        LetterTimeSettingActivity time = Robolectric.buildActivity(LetterTimeSettingActivity.class, next(caller)).setup().get();
        android.view.View toggle = time.findViewById(R.id.btnToggle);
        assertEquals(android.view.View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        assertFalse(time.settings.noDate);
        time.finish();
    }

    /**
     * The older letter writer (views.FutureLetter): its baby's future-birthday picker confirmed,
     * with no send-time dialog opened before, makes the letter open on that birthday.
     */
    @Test
    public void aConfirmedFutureBirthdayBecomesTheLettersRevealDate() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date(System.currentTimeMillis() - 400L * 86_400_000L));
        com.seltanex.soltefen.models.ObmeTix tc = com.seltanex.soltefen.moment.ObmeTixFactory.createNewObmeTix();
        tc.baby_id = baby.id;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.seltanex.soltefen.views.FutureLetter.views.FutureLetterWriteActivity.launchEditActivity(caller, tc, null);
        org.robolectric.android.controller.ActivityController<com.seltanex.soltefen.views.FutureLetter.views.FutureLetterWriteActivity> c =
                Robolectric.buildActivity(com.seltanex.soltefen.views.FutureLetter.views.FutureLetterWriteActivity.class, next(caller)).setup().visible();
        com.seltanex.soltefen.views.FutureLetter.views.FutureLetterWriteActivity writer = c.get();
        assertTrue("the letter never loaded", Family.await(() -> ((android.widget.Spinner) writer.findViewById(R.id.future_letter_privacyBtn)).getAdapter() != null));

        writer.onShowFutureBirthday();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvBaseDialogConfirm).performClick();

        Date birthday = writer.mObmeTix.getBaby().getBirthday();
        int age = com.seltanex.soltefen.widgets.FutureDateSelectDialog.getAfter3YearToBirthdayYears(birthday);
        assertEquals(age, writer.mObmeTix.reveal_age);
        assertEquals(com.seltanex.soltefen.helper.DateHelper.addYears(birthday, age), writer.mObmeTix.reveal_on);
        c.pause().stop().destroy();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
