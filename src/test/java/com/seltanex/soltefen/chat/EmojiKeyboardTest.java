package com.seltanex.soltefen.chat;

import android.app.Activity;

import com.seltanex.soltefen.records.Family;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardDataProvider;
import com.soltefen.emojikeyboardlibrary.EmojiKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The comment bar's emoji keyboard: it reads the emoji codes from the app's "emoji2" asset (space
 * separated) and shows them in pages of 35.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiKeyboardTest {

    @Test
    public void emojiFromTheAssetFillPagesOf35() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiKeyboardView keyboard = new EmojiKeyboardView(host);
        host.setContentView(keyboard);
        assertTrue(Family.await(() -> keyboard.pagerAdapter.getItemCount() > 0));

        assertEquals(48, keyboard.emojiList.size());
        assertEquals("0x1F600", keyboard.emojiList.get(0)); // a code point, as the panels' listeners decode it
        assertEquals(2, keyboard.pagerAdapter.getItemCount());
        assertEquals(13, EmojiKeyboardDataProvider.getInstance().getDataByPage(1).size());
    }
}
