package com.seltanex.soltefen.album;

import android.graphics.Bitmap;

import androidx.exifinterface.media.ExifInterface;

import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.models.NMoment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.*;

/**
 * A photo saved to the phone gets its moment's place in its EXIF (the download screen's
 * BitmapHelper2.writeMomentExif, and ImageHelper.addPictureExif): a place south of the equator
 * and west of Greenwich reads back as it was, the hemisphere in the REF tags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPhotoLocationTest {

    /** A photo taken in Santiago de Chile. */
    private static NMoment santiago() {
        NMoment moment = new NMoment();
        moment.type = "picture";
        moment.latitude = -33.4489;
        moment.longitude = -70.6693;
        moment.taken_at_gmt = 1_700_000_000_000L;
        return moment;
    }

    private static File jpeg(String name) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    public void aSouthernWesternPlaceIsSavedAsItWas() throws Exception {
        File downloaded = jpeg("downloaded.jpg");
        BitmapHelper2.writeMomentExif(downloaded, santiago());
        File saved = jpeg("saved.jpg");
        ImageHelper.addPictureExif(saved, santiago());

        for (File photo : new File[]{downloaded, saved}) {
            ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
            assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            assertEquals("W", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            double[] place = exif.getLatLong();
            assertNotNull(photo.getName() + " has no place", place);
            // whole seconds: within 1/3600 of a degree
            assertEquals(-33.4489, place[0], 0.001);
            assertEquals(-70.6693, place[1], 0.001);
        }
    }
}
