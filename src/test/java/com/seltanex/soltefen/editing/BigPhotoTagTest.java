package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;
import app.moment3.MomentNavigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The big photo's tag button: a name typed on the tag screen it opens goes on the photo's moment. */
@RunWith(RobolectricTestRunner.class)
public class BigPhotoTagTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aTagTypedFromTheBigPhotoGoesOnItsMoment() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Lily", new Date());
        NMoment local = new NMoment();
        local.baby_id = b.id;
        local.type = "picture";
        local.service = "aliyun_cn";
        local.setPicture("pictures/p.png");
        local.picture_width = local.picture_height = 1;
        local.taken_at_gmt = System.currentTimeMillis();
        NMoment m = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute().body();
        FamilyMemberCache.getInstance().fetchFamilyList("TAG10", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(b.id) != null
                && FamilyMemberCache.getInstance().getMemberByBabyId(b.id).isAdmin()));
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NAlbumBigPhotoActivity.launch(caller, new MomentNavigation((int) b.id, List.of(m)).selectMoment(m.id));
        ActivityController<NAlbumBigPhotoActivity> big = Robolectric.buildActivity(NAlbumBigPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        big.get().findViewById(R.id.moreImageView2).performClick();
        Intent next = shadowOf(big.get()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ActivityController<Activity> tags = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) tags.get().findViewById(R.id.search_et)).setText("Beach");
        tags.get().findViewById(R.id.btn_create).performClick();
        assertTrue("the tag is not on the moment", Family.await(() -> {
            try {
                return ImageTagServiceFactory.getAllTagsByBaby(b.id, "0").tagging_record.stream().anyMatch(r -> "Beach".equals(r.tag.tag_name)
                        && ImageTagServiceFactory.getMomentsByTag(1, r.tag.tag_id, b.id).toBlocking().first().moments.stream().anyMatch(x -> m.id.equals(x.id)));
            } catch (Exception e) { return false; }
        }));
        tags.pause().stop().destroy();
        big.pause().stop().destroy();
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }
}
