package com.seltanex.soltefen.social;

import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.future_letter.adapters.FamilyLetterCollectionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/**
 * The letters collection (FamilyLetterCollectionActivity's list) makes its header, banner, letter
 * and tips rows: their layouts hold the views the rows bind. Before, the rows' layouts were empty,
 * and the collection closed the app as soon as a letter (a sent one, or the local copy that Send
 * keeps) was listed.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterCollectionRowsTest {
    @Test
    public void collectionMakesItsLetterRows() {
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        FamilyLetterCollectionAdapter adapter = new FamilyLetterCollectionAdapter(null, 1L);
        list.setAdapter(adapter);
        for (int type : new int[]{0, 1, 3, 4}) {
            assertNotNull(adapter.createViewHolder(list, type).itemView);
        }
    }
}
