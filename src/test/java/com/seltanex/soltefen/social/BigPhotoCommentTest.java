package com.seltanex.soltefen.social;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.pig2019.comment.CommentDialog;
import com.seltanex.soltefen.widgets.ReplySBEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;
import app.moment3.MomentNavigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The big photo's comment button: a comment sent in its dialog shows there, and again when the dialog is opened anew. */
@RunWith(RobolectricTestRunner.class)
public class BigPhotoCommentTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aCommentSentFromTheBigPhotoIsKept() throws Exception {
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
        FamilyMemberCache.getInstance().fetchFamilyList("CMT10", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(b.id) != null
                && FamilyMemberCache.getInstance().getMemberByBabyId(b.id).isAdmin()));
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(b.id).getMId());
        BabyUploadStatus.setBabyUploaded(b.id, true);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NAlbumBigPhotoActivity.launch(caller, new MomentNavigation((int) b.id, List.of(m)).selectMoment(m.id));
        ActivityController<NAlbumBigPhotoActivity> big = Robolectric.buildActivity(NAlbumBigPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = openComments(big.get());
        ((ReplySBEditText) dialog.findViewById(R.id.edit_text)).setText("So sweet");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the bar drops taps in its first moments (a phone's uptime is past them)
        dialog.findViewById(R.id.btn_send).performClick();
        assertTrue("the comment is not shown", Family.await(() -> shows(dialog, "So sweet")));
        dialog.findViewById(R.id.whiteSpace).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View again = openComments(big.get());
        assertTrue("the comment was not kept", Family.await(() -> shows(again, "So sweet")));
        big.pause().stop().destroy();
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
    }

    /** Taps the comment button and gives the comment dialog's view. */
    private static View openComments(NAlbumBigPhotoActivity a) {
        a.findViewById(R.id.reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentDialog && f.isAdded() && !f.isRemoving()) return f.getView();
        }
        throw new AssertionError("no comment dialog");
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && !(v instanceof EditText)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
