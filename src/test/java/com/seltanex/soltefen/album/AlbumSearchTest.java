package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.views.search.NSearchActivity;
import com.seltanex.soltefen.views.search.fragment.SearchAllFragment;
import com.seltanex.soltefen.views.search.view.MsgEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The album's search (the timeline drawer's Search): a submitted word lists the baby's moments that hold it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumSearchTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void aSubmittedWordListsTheMomentsThatHoldIt() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date());
        create(baby.id, "Bath time with duck");
        create(baby.id, "First walk");

        NSearchActivity search = Robolectric.buildActivity(NSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NSearchActivity.class).putExtra("id", baby.id)).setup().get();
        MsgEditText key = search.findViewById(R.id.et_key);
        key.setText("bath");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 200 && !shown.contains("Bath time with duck"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof SearchAllFragment)) continue;
                for (Object row : ((SearchAllFragment) f).items) {
                    if (row instanceof NMoment) shown.add(((NMoment) row).content);
                }
            }
        }
        assertTrue(shown.contains("Bath time with duck"));
        assertFalse(shown.contains("First walk"));
    }

    private static void create(long babyId, String content) throws Exception {
        NMoment text = new NMoment();
        text.id = "c" + System.nanoTime();
        text.baby_id = babyId;
        text.type = "text";
        text.content = content;
        text.taken_at_gmt = System.currentTimeMillis();
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(text));
    }
}
