package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.MiceTimelineFragment;
import com.seltanex.soltefen.views.pig2019.timeline.TimelineUploadDialog;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.babies.FamilyMemberCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline's + button: the upload dialog shows its option tiles with their labels (its layout
 * had empty, unlabelled tiles), and the photos tile opens the photo picker.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDialogTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void thePlusButtonsDialogShowsLabelledTilesAndPhotosOpensThePicker() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date());
        FamilyMemberCache cache = FamilyMemberCache.getInstance();
        cache.setCurrentMemberId(cache.getMemberByBabyId(lily.id).getMId());
        // the member's user as GET family_relations has it (closing the dialog refreshes the
        // timeline, which reads its age: Pig2019MainActivity.checkMV)
        cache.getMemberByBabyId(lily.id).getUserEntity().created_at = new Date();
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        ActivityController<Pig2019MainActivity> controller = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        Pig2019MainActivity main = controller.get();
        MiceTimelineFragment timeline = main.getTimelineFragment();
        assertTrue(Family.await(() -> timeline.getView() != null && timeline.getView().findViewById(R.id.mFAB) != null));
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen opened on its own

        timeline.getView().findViewById(R.id.mFAB).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimelineUploadDialog dialog = (TimelineUploadDialog) timeline.getChildFragmentManager().findFragmentByTag("MiceTimeLineFragment");
        View v = dialog.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.normalLayout).getVisibility());
        assertEquals(List.of("Time capsule"), texts(v.findViewById(R.id.capsule3Layout)));
        assertEquals(List.of("Photo and video"), texts(v.findViewById(R.id.photos3Layout)));
        assertEquals(List.of("Post diary"), texts(v.findViewById(R.id.diary3Layout)));

        v.findViewById(R.id.photos3Layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePhotoLocalGridActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(timeline.getChildFragmentManager().findFragmentByTag("MiceTimeLineFragment") == null);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        cache.setCurrentMemberId(null);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
