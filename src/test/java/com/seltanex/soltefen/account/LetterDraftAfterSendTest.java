package com.seltanex.soltefen.account;

import android.content.Intent;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.future_letter.adapters.FamilyLetterCollectionAdapter;
import com.seltanex.soltefen.views.future_letter.beans.FamilyLetterCollectionItemBean;
import com.seltanex.soltefen.views.future_letter.views.FamilyLetterCollectionActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.letter.upload.LetterUploadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing a letter from Lily's letters (FamilyLetterCollectionActivity › add) and sending it
 * (LetterUploadActivity): the letters list that stays open behind drops the local draft once the
 * letter is sent (DeleteTCDraftEvent), and closes when the sent screen's Home is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterDraftAfterSendTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static boolean lists(FamilyLetterCollectionActivity list, boolean draft) {
        List<FamilyLetterCollectionItemBean> items = ((FamilyLetterCollectionAdapter) ((androidx.recyclerview.widget.RecyclerView)
                list.findViewById(R.id.rv)).getAdapter()).items;
        if (items == null) return false;
        for (FamilyLetterCollectionItemBean item : items) {
            if (item.mTC != null && item.mTC.isLocal == draft) return true;
        }
        return false;
    }

    @Test
    public void aSentLetterLeavesNoDraftInTheList() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        FamilyMemberCache.getInstance().putMember(lily);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FamilyLetterCollectionActivity.class)
                .putExtra("baby_id", lily.withUser.linked_baby_id);
        ActivityController<FamilyLetterCollectionActivity> lc = Robolectric.buildActivity(FamilyLetterCollectionActivity.class, open).setup();
        FamilyLetterCollectionActivity list = lc.get();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        list.findViewById(R.id.btn_add).performClick();
        ActivityController<FutureLetterWriteActivity> wc = Robolectric.buildActivity(FutureLetterWriteActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible();
        FutureLetterWriteActivity writer = wc.get();
        ShadowLooper.idleMainLooper();
        ((EditText) writer.findViewById(R.id.rich_edittext)).setText("Dear Lily");
        writer.obmeTix.reveal_on = new Date(System.currentTimeMillis() + 86_400_000L * 365); // the date picker's pick
        shadowOf(writer).getOptionsMenu().findItem(R.id.toolbar_menu_send).getActionView().performClick();
        assertTrue("the list shows no draft before sending", Family.await(() -> lists(list, true)));

        ActivityController<LetterUploadActivity> uc = Robolectric.buildActivity(LetterUploadActivity.class,
                shadowOf(writer).getNextStartedActivity()).setup();
        assertTrue("the list still shows the draft, or not the sent letter", Family.await(() -> !lists(list, true) && lists(list, false)));
        uc.get().findViewById(R.id.btn_to_home).performClick();
        lc.pause().resume();
        assertTrue("the list left behind stays open after Home", list.isFinishing());
        uc.destroy();
        wc.destroy();
        lc.destroy();
    }
}
