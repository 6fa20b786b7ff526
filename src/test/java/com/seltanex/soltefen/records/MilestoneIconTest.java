package com.seltanex.soltefen.records;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.ImageTag.tagmanager.AddPhotoForTagActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.AddMilestoneActivity;
import com.seltanex.soltefen.views.milestone.bean.GrowthEventsPage;
import com.seltanex.soltefen.views.milestone.helper.MilestoneTypeHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.*;

/**
 * A new milestone on the milestone form (AddMilestoneActivity, opened as the tag list opens it): the
 * type icon opens the icon dialog with the server's milestone types, one is picked, and Done saves a
 * milestone of that type. The same icons (baby_moment_tag_attrs) on a tag's page (AddPhotoForTagActivity, as
 * the tag list opens it): the picked icon becomes the tag's.
 */
@RunWith(RobolectricTestRunner.class)
public class MilestoneIconTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void pickedTypeIsSaved() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date(System.currentTimeMillis() - 500L * 86_400_000L));
        String before = MemberProvider.getInstance().getCurrentSelectedMemberId();
        MemberProvider.getInstance().setCurrentSelectedMemberId(FamilyMemberCache.getInstance().getMemberIdByBabyId(baby.id));
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        AddMilestoneActivity.launchActivity(host.get(), null);
        Intent opened = org.robolectric.Shadows.shadowOf(host.get()).getNextStartedActivity();
        ActivityController<AddMilestoneActivity> c = Robolectric.buildActivity(AddMilestoneActivity.class, opened).setup().visible();
        try {
            assertTrue("no milestone types", Family.await(() -> {
                Dialog shown = ShadowDialog.getLatestDialog();
                if (shown != null && ((RecyclerView) shown.findViewById(R.id.icon_rv)).getChildCount() > 0) return true;
                c.get().findViewById(R.id.iv_type_icon).performClick(); // the dialog takes the list loaded so far
                return false;
            }));
            RecyclerView shown = ShadowDialog.getLatestDialog().findViewById(R.id.icon_rv);
            assertEquals(6, shown.getAdapter().getItemCount());
            shown.getChildAt(0).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the pick reaches the form on the main thread
            ((EditText) c.get().findViewById(R.id.tv_milestone_title)).setText("Big smile");
            c.get().findViewById(R.id.tv_done).performClick();
            assertTrue("milestone not saved", Family.await(() -> {
                GrowthEventsPage p = GrowthServiceFactory.getGrowthEventListAsync(baby.id, "0").toBlocking().first();
                p.init();
                return p.list.size() == 1 && "first_smile".equals(p.list.get(0).getIcon().type);
            }));
        } finally {
            c.pause().stop().destroy();
            host.pause().stop().destroy();
            MemberProvider.getInstance().setCurrentSelectedMemberId(before);
            RuntimeEnvironment.getApplication().getSharedPreferences(MilestoneTypeHelper.SP_NAME, 0).edit().clear().commit();
        }
    }

    @Test
    public void doneWithoutAnIconKeepsTheFormOpen() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date(System.currentTimeMillis() - 500L * 86_400_000L));
        String before = MemberProvider.getInstance().getCurrentSelectedMemberId();
        MemberProvider.getInstance().setCurrentSelectedMemberId(FamilyMemberCache.getInstance().getMemberIdByBabyId(baby.id));
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        AddMilestoneActivity.launchActivity(host.get(), null);
        Intent opened = org.robolectric.Shadows.shadowOf(host.get()).getNextStartedActivity();
        ActivityController<AddMilestoneActivity> c = Robolectric.buildActivity(AddMilestoneActivity.class, opened).setup().visible();
        try {
            ((EditText) c.get().findViewById(R.id.tv_milestone_title)).setText("Big smile");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            c.get().findViewById(R.id.tv_done).performClick(); // no icon picked: the form asks for one
            assertFalse("the form closed and lost its title", c.get().isFinishing());
        } finally {
            c.pause().stop().destroy();
            host.pause().stop().destroy();
            MemberProvider.getInstance().setCurrentSelectedMemberId(before);
        }
    }

    @Test
    public void pickedTagIconIsSaved() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Ivy", new Date());
        NMoment local = new NMoment();
        local.baby_id = baby.id;
        local.type = "text";
        local.content = "sea day";
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        TagEntity sea = new TagEntity();
        sea.tag_name = "Sea";
        List<AddTagForServerBean> list = new ArrayList<>(List.of(new AddTagForServerBean(m.id, 0, new ArrayList<>(List.of(sea)), "text")));
        TagEntity tag = ImageTagServiceFactory.addTagToMomentBeansSync(new AddTagForServer(baby.id, list)).tagging_records.get(0).tag;

        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        AddPhotoForTagActivity.launchActivity(host.get(), tag, baby.id);
        Intent opened = org.robolectric.Shadows.shadowOf(host.get()).getNextStartedActivity();
        ActivityController<AddPhotoForTagActivity> c = Robolectric.buildActivity(AddPhotoForTagActivity.class, opened).setup().visible();
        try {
            assertTrue("no tag icons", Family.await(() -> {
                Dialog shown = ShadowDialog.getLatestDialog();
                if (shown != null && shown.isShowing() && ((RecyclerView) shown.findViewById(R.id.icon_rv)).getChildCount() > 0) return true;
                c.get().findViewById(R.id.tag_detail_icon_root).performClick();
                return false;
            }));
            RecyclerView shown = ShadowDialog.getLatestDialog().findViewById(R.id.icon_rv);
            assertEquals(6, shown.getAdapter().getItemCount());
            shown.getChildAt(1).performClick();
            assertTrue("icon not saved", Family.await(() -> "first_tooth".equals(
                    ImageTagServiceFactory.getTagInfo(tag.tag_id, baby.id).toBlocking().first().tag.icon_type)));
        } finally {
            c.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }
}
