package com.seltanex.soltefen.editing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.photocard.PhotoCardDataHelper;
import com.seltanex.soltefen.views.photocard.PhotoCardEditActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo cards: editing one slot of the card (its text) and keeping the result on
 * Done; the slot text's length limit; Cancel keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCardEditTest {
    private static final String BABY = "1";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void clear() {
        PhotoCardDataHelper.getInstance(BABY).clearAll();
    }

    private static PhotoCardEditActivity openSlot(int position) {
        Photo[] photos = new Photo[PhotoCardDataHelper.CARD_COUNT];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = new Photo();
            photos[i].id = 100 + i;
            photos[i].picture = "/nonexistent/card" + i + ".jpg";
            photos[i].picture_width = 400;
            photos[i].picture_height = 300;
            photos[i].taken_at_gmt = 1_700_000_000_000L;
        }
        PhotoCardDataHelper.getInstance(BABY).setPhotos(photos);
        Intent intent = new Intent().putExtra("baby_id", BABY).putExtra("position", position);
        ActivityController<PhotoCardEditActivity> c = Robolectric.buildActivity(PhotoCardEditActivity.class, intent).setup().visible();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private static void typeSlotText(Activity a, String text) {
        a.findViewById(R.id.text).performClick();
        ((EditText) a.findViewById(R.id.edit_text)).setText(text);
        a.findViewById(R.id.done_edit).performClick();
    }

    @Test
    public void textOfASlotIsKeptOnDone() {
        PhotoCardEditActivity a = openSlot(3);
        typeSlotText(a, "First steps");
        assertEquals("First steps", ((TextView) a.findViewById(R.id.text)).getText().toString());


        a.findViewById(R.id.done).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        PhotoCardDataHelper helper = PhotoCardDataHelper.getInstance(BABY);
        assertEquals("First steps", helper.getText(3));
        assertNull(helper.getText(2));
    }

    @Test
    public void overLongTextIsRefusedAndCancelKeepsNothing() {
        PhotoCardEditActivity a = openSlot(0);
        typeSlotText(a, "0123456789012345678901234");   // 25 characters, over the 24 allowed

        assertEquals("", ((TextView) a.findViewById(R.id.text)).getText().toString());
        assertTrue("the editor closed on refused text", a.findViewById(R.id.edit_text_layout).isShown());
        assertEquals("25/24", ((TextView) a.findViewById(R.id.text_editor_counter)).getText().toString());

        ((EditText) a.findViewById(R.id.edit_text)).setText("Ok");
        a.findViewById(R.id.done_edit).performClick();
        a.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(PhotoCardDataHelper.getInstance(BABY).getText(0));
    }

    /**
     * A filtered photo the editor keeps (ImageLoaderHelper's own disk cache, as the editor adds it)
     * lies in a folder of its own: Glide's disk cache, in its default folder, keeps a journal of
     * its own there and empties the whole folder when it is cleared.
     */
    @Test
    public void aFilteredPhotoIsKeptOutsideGlidesCacheFolder() {
        String key = "soltefen.filter.test./nonexistent/card0.jpg";
        ImageLoaderHelper.getInstance().addBmpToCustomCache(key, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), true);
        File kept = ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(key);
        assertTrue("the filtered photo was not kept", kept != null && kept.exists());
        assertNotEquals(DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, kept.getParentFile().getName());
        ImageLoaderHelper.getInstance().deleteBmpFromCustomCache(key);
    }
}
