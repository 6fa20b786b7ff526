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

    /** A diary whose searched word is longer than the row's share of the text is shown cut around that word. */
    @Test
    public void aLongWordInADiaryShowsInItsRow() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date());
        String word = "splashingaroundinthebigbluebathtub";
        NMoment diary = new NMoment();
        diary.id = "c" + System.nanoTime();
        diary.baby_id = baby.id;
        diary.type = "rich_text";
        diary.content = word + " with duck";
        diary.fields_str = "{\"version\":\"1.0.0\",\"moments\":[{\"type\":\"text\",\"content\":\"" + diary.content + "\"}]}";
        diary.taken_at_gmt = System.currentTimeMillis();
        ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(diary));

        NSearchActivity search = Robolectric.buildActivity(NSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NSearchActivity.class).putExtra("id", baby.id)).setup().get();
        MsgEditText key = search.findViewById(R.id.et_key);
        key.setText(word);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        String shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchAllFragment && f.getView() != null) {
                    shown = labelText(f.getView());
                    if (shown != null) break;
                }
            }
        }
        assertNotNull(shown);
        assertTrue(shown, shown.contains(word));
    }

    /** Deleting the first letter typed after a category keeps the category and its tag. */
    @Test
    public void deletingTheFirstTypedLetterKeepsTheCategory() throws Exception {
        Family.signUp();
        Baby baby = Family.newBaby("Lily", new Date());
        NSearchActivity search = Robolectric.buildActivity(NSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NSearchActivity.class).putExtra("id", baby.id)).setup().get();
        MsgEditText key = search.findViewById(R.id.et_key);
        search.findViewById(R.id.btn_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int end = key.getText().length();
        key.getText().append("ab");
        key.getText().delete(end, end + 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(key.hadTag(2));
        assertTrue(search.findViewById(R.id.btn_photo).isSelected());
        assertEquals("b", key.getInputContent());
    }

    private static String labelText(android.view.View view) {
        if (view.getId() == R.id.labelTextRecord && view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            return text == null || text.length() == 0 ? null : text.toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = labelText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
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
