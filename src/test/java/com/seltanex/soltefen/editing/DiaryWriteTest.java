package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.db2.DiaryDraftStore;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rich-text diary (+ menu › diary): the new diary shows its text row, Post opens the upload
 * settings with the baby's row to post to (the walk then posted it: POST moments).
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryWriteTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void newDiaryShowsItsTextAndPostOpensTheUploadSettings() throws Exception {
        long me = Family.signUp();
        Baby b = Family.newBaby("Mia", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        UserRelationsServerModel family = (UserRelationsServerModel) Family.<UserRelationsServerModel>answer(
                cb -> FamilyServerFactory.getFamilyListById(String.valueOf(me), null, true, cb));
        UserRelation mia = family.list.stream().filter(r -> r.getBabyId() == b.id).findFirst().get();
        FamilyMemberCache.getInstance().addMember(mia); // Mia as the family_relations answer has her (show)
        mia.withUser.permission_to = "can_manage";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // the + menu's screen
        DiaryActivity.launchWriteDiary(host, b.id, false);
        Intent open = shadowOf(host).getNextStartedActivity();
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();

        assertTrue("the editor has no room", diary.findViewById(R.id.editor).getHeight() > 0);
        EditText text = diary.findViewById(R.id.rich_edittext);
        assertNotNull("the diary has no text row", text);
        text.setText("Mia smiled today");
        diary.findViewById(R.id.done_btn).performClick();
        assertTrue("Post opened nothing", Family.await(() -> shadowOf(diary).peekNextStartedActivity() != null));
        Intent settings = shadowOf(diary).getNextStartedActivity();
        assertEquals(UploadSettingActivity.class.getName(), settings.getComponent().getClassName());

        UploadSettingActivity s = Robolectric.buildActivity(UploadSettingActivity.class, settings).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView uploaders = s.findViewById(R.id.uploaderRV);
        assertTrue("no baby to post to", Family.await(() -> uploaders.getChildCount() > 0));
        TextView name = uploaders.getChildAt(0).findViewById(R.id.tv_select_tag_name); // the baby's row
        assertFalse(name.getText().toString().isEmpty());
    }

    @Test
    public void aBabysDraftOpensOnlyInThatBabysDiary() throws Exception {
        Family.signUp();
        Baby mia = Family.newBaby("Mia", new Date(System.currentTimeMillis() - 200L * 86_400_000L));
        Baby leo = Family.newBaby("Leo", new Date(System.currentTimeMillis() - 100L * 86_400_000L));
        // Mia's diary was left with text, so it keeps a draft (as DiaryActivity.checkAndSave does).
        NMoment draft = MomentManager.getInstance().createTextMoment(mia.id, "mom", "private");
        draft.user_id = UserSession.getUserId();
        draft.fields_str = "Mia smiled today";
        new DiaryDraftStore(RuntimeEnvironment.getApplication()).saveDraft(draft);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiaryActivity.launchWriteDiary(host, leo.id, false);
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        assertTrue("Leo's diary loaded nothing", Family.await(() -> diary.enterBean.getMoment() != null));
        assertEquals("Leo's diary opened Mia's draft", leo.id, diary.enterBean.getMoment().getBabyId());
    }
}
