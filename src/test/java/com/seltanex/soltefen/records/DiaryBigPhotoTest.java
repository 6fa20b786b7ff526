package com.seltanex.soltefen.records;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.views.diary.DiaryBigPhotoActivity;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A diary's photo shown big: an ordinary photo in the zoomable photo view, a very long one in the
 * tiled viewer in read mode; without a photo the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryBigPhotoTest {

    /** The app reads the server's address once a run: start it before any test creates the app. */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void ordinaryPhotoIsShownInPhotoView() {
        DiaryBigPhotoActivity a = open(photo(1200, 900));
        assertFalse(a.isFinishing());
        assertNull(a.sketchImageView);
        assertTrue(((PhotoView) a.findViewById(R.id.photo_view)).isZoomable());
    }

    @Test
    public void longPhotoIsShownInReadMode() {
        DiaryBigPhotoActivity a = open(photo(600, 2400));
        assertNotNull(a.sketchImageView);
        assertEquals(Boolean.TRUE, a.sketchImageView.getTag());
        assertTrue(a.sketchImageView.isZoomEnabled());
        assertFalse(((PhotoView) a.findViewById(R.id.photo_view)).isZoomable());
    }

    @Test
    public void longPhotoThatCannotLoadStopsTheSpinner() throws Exception {
        RichMetaDataModel gone = photo(600, 2400);
        gone.setPicture(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath()); // deleted since
        DiaryBigPhotoActivity a = open(gone);
        assertTrue("the spinner still turns", Family.await(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE));
    }

    @Test
    public void screenWithoutPhotoCloses() {
        assertTrue(open(null).isFinishing());
    }

    private static RichMetaDataModel photo(int width, int height) {
        RichMetaDataModel m = new RichMetaDataModel();
        m.picture_width = width;
        m.picture_height = height;
        return m;
    }

    private static DiaryBigPhotoActivity open(RichMetaDataModel model) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (model != null) {
            DiaryBigPhotoActivity.startWithTransition(caller, model, new ImageView(caller), model.id);
        } else {
            caller.startActivity(new android.content.Intent(caller, DiaryBigPhotoActivity.class));
        }
        return Robolectric.buildActivity(DiaryBigPhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
    }
}
