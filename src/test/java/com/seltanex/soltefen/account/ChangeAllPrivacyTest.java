package com.seltanex.soltefen.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.baby.change_privacy.ChangeAllPrivacyActivity;

import app.ui.binding.FrameItemBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The child's batch privacy screen (More › change all privacy → ChangeAllPrivacyActivity): the counts
 * it loads (privacy_moments_count) and a row's change to another privacy (batch_moments_privacy).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAllPrivacyTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static ChangeAllPrivacyActivity open(long babyId) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChangeAllPrivacyActivity.class).putExtra("baby_id", babyId);
        ChangeAllPrivacyActivity a = Robolectric.buildActivity(ChangeAllPrivacyActivity.class, i).setup().visible().get();
        assertTrue("no counts", Family.await(() -> a.privacyCount != null));
        return a;
    }

    @Test
    public void aRowMovesAllItsMomentsToTheChosenPrivacy() throws Exception {
        Family.signUp();
        Baby b = Family.newBaby("Noa", new Date());
        for (String text : new String[]{"bath", "nap"}) {
            NMoment local = new NMoment();
            local.baby_id = b.id;
            local.type = "text";
            local.content = text;
            local.taken_at_gmt = System.currentTimeMillis();
            ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local)).execute();
        }
        ChangeAllPrivacyActivity a = open(b.id);
        assertEquals(2, a.privacyCount.getPublicCount());
        assertEquals(a.getString(R.string.milestone_num, 2), ((TextView) a.findViewById(R.id.tvPublicNum)).getText().toString());

        a.findViewById(R.id.publicLayout).performClick();
        RecyclerView options = a.changeDialog.getBinding().list;
        Family.await(() -> options.getChildCount() > 0);
        for (int k = 0; k < options.getChildCount(); k++) {
            View row = options.getChildAt(k);
            if (a.getString(R.string.only_you).equals(FrameItemBinding.bind(row).title.getText().toString())) row.performClick();
        }
        a.changeDialog.getBinding().confirmButton.performClick();
        assertTrue(Family.await(() -> a.privacyCount.getMyselfCount() == 2));
        assertEquals(a.getString(R.string.milestone_num, 2), ((TextView) a.findViewById(R.id.tvMyselfsNum)).getText().toString());

        ChangeAllPrivacyActivity again = open(b.id);
        assertEquals(0, again.privacyCount.getPublicCount());
        assertEquals(2, again.privacyCount.getMyselfCount());
    }
}
