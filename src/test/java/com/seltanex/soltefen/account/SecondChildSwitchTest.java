package com.seltanex.soltefen.account;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.adapters.Pig2019AlbumMemberAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.babies.FamilyMemberCache;

import static com.seltanex.soltefen.account.PasswordChangeTest.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A second child: the album drawer's add button opens AddBabyNewActivity (US build), which makes
 * the child; the drawer (PigTimelineSwitchBabyFragment's Pig2019AlbumMemberAdapter) then lists
 * both, and tapping a row makes that child the album's current member.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondChildSwitchTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static java.util.List<String> names() {
        java.util.List<String> out = new java.util.ArrayList<>();
        try {
            for (UserRelation r : FamilyInvitationTest.family(FamilyInvitationTest.me()).list) out.add(r.getMDisplayName());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    @Test
    public void aSecondChildIsAddedAndTheAlbumSwitchesToIt() throws Exception {
        ChildAdminTest.lilyOfANewMom();
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        Pig2019MainActivity main = Robolectric.buildActivity(Pig2019MainActivity.class).setup().get();

        main.findViewById(R.id.btn_switch).performClick();
        assertTrue(await(() -> main.findViewById(R.id.btnAddBaby) != null));
        main.findViewById(R.id.btnAddBaby).performClick();
        AddBabyNewActivity add = Robolectric.buildActivity(AddBabyNewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.txtName)).setText("Max");
        add.findViewById(R.id.maleLayout).performClick();
        add.findViewById(R.id.txt_mom).performClick();
        add.findViewById(R.id.birthdayBtnView).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lifts the buttons' debounce
        add.findViewById(R.id.tvCreate).performClick();
        // Max is made on the server and the screen closes (onBabyCreated); the open drawer lists
        // him without another sign-in.
        assertTrue(await(add::isFinishing));
        assertTrue(names().contains("Max"));
        RecyclerView drawer = main.findViewById(R.id.mRV);
        Pig2019AlbumMemberAdapter rows = (Pig2019AlbumMemberAdapter) drawer.getAdapter();
        assertTrue(await(() -> rows.getItemCount() == 2));
        for (int i = 0; i < rows.getItemCount(); i++) {
            Pig2019AlbumMemberAdapter.ViewHolder row = (Pig2019AlbumMemberAdapter.ViewHolder) rows.createViewHolder(drawer, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            if ("Max".equals(row.member.getMDisplayName())) row.itemView.findViewById(R.id.mClickRootLL).performClick();
        }
        assertTrue(await(() -> "Max".equals(FamilyMemberCache.getInstance().getCurrentMember().getMDisplayName())));
    }
}
