package com.seltanex.soltefen.account;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.my_info.choosebaby.ChooseBabyActivity;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import eventbus.EventHub;
import selection.SelectionEvent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback form's child row opens the child chooser, whose Skip item sits on its action bar:
 * with no child picked it stays open, with one it hands the child's id back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChildChoiceTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theChoosersBarItemHandsThePickedChildBack() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.ll_choose_baby).performClick();
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        ChooseBabyActivity chooser = Robolectric.buildActivity(ChooseBabyActivity.class, open).setup().get();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(chooser.getSupportActionBar().isShowing());
            Menu bar = shadowOf(chooser).getOptionsMenu(); // built only for a shown bar

            chooser.findViewById(R.id.img_cb).performClick(); // unpicks the form's child
            bar.performIdentifierAction(R.id.item_skip, 0);
            assertFalse(chooser.isFinishing());

            shadowOf(Looper.getMainLooper()).idle(); // the checkbox takes one tap a frame
            chooser.findViewById(R.id.img_cb).performClick();
            bar.performIdentifierAction(R.id.item_skip, 0);
            assertTrue(chooser.isFinishing());
            assertEquals(lily.id + ",", shadowOf(chooser).getResultIntent().getStringExtra("memberId"));
        } finally {
            EventHub.getDefault().removeStickyEvent(SelectionEvent.class);
            form.finish();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
