package com.seltanex.soltefen.account;

import android.content.Intent;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.milestone.FamilyTagDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertTrue;
/**
 * The baby's family tag screen (FamilyTagDetailActivity), opened with no tag handed over: it picks the
 * first family member's tag and tells whose photos it gathers.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTagDetailScreenTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void opensOnTheFirstMembersTag() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Kai", new Date());
        String before = MemberProvider.getInstance().getCurrentSelectedMemberId();
        MemberProvider.getInstance().setCurrentSelectedMemberId(FamilyMemberCache.getInstance().getMemberIdByBabyId(baby.id));
        ActivityController<FamilyTagDetailActivity> c = Robolectric.buildActivity(FamilyTagDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyTagDetailActivity.class)).setup().visible();
        TextView tips = c.get().findViewById(R.id.tv_tips);
        assertTrue("no member picked: " + tips.getText(), Family.await(() -> tips.getText().toString().contains("Mom")));
        c.pause().stop().destroy();
        MemberProvider.getInstance().setCurrentSelectedMemberId(before);
    }
}
