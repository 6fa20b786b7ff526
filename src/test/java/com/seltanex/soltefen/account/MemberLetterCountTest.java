package com.seltanex.soltefen.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ObmeTixApi;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.familytree.views.adapter.MemberDetailAdapter;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The member detail (NMemberDetailActivity, opened from the member card) tells in its header how
 * many letters the member's baby has received.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLetterCountTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theHeaderCountsTheLettersSentToTheBaby() throws Exception {
        UserRelation lily = ChildAdminTest.lilyOfANewMom();
        ObmeTix tc = new ObmeTix(); // as LetterUploadActivity.postCapsule sends it
        tc.baby_id = lily.withUser.linked_baby_id;
        tc.reveal_on = new Date(System.currentTimeMillis() + 86_400_000L * 365);
        List<RichMetaDataModel> moments = new ArrayList<>();
        moments.add(new RichTextDataModel("Dear Lily"));
        tc.content = new CapsuleServerModel(moments);
        tc.processSomeData();
        assertNotNull(ObmeTixApi.createObmeTix(tc));

        FamilyMemberCache.getInstance().putMember(lily); // as NMemberDetailActivity.start does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NMemberDetailActivity.class).putExtra("id", lily.getMId());
        NMemberDetailActivity a = Robolectric.buildActivity(NMemberDetailActivity.class, intent).setup().get();
        // the answer lands off the main thread here (Retrofit on the JVM), so lay the list out as a frame would
        Family.await(() -> a.adapter != null && MemberDetailAdapter.getLetterCount(a.adapter) == 1);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue("the header still reads no letters", Family.await(() -> {
            TextView count = a.findViewById(R.id.tvLetterCount);
            return count != null && "Received letters: 1".equals(count.getText().toString());
        }));
    }
}
