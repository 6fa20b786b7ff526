/*
 * Contract for one motion-photo format: a format name, a MIME-type filter, and findVideoRange,
 * which returns the embedded video range or null. Each shown detector's isMotionPhoto just tests
 * that result against null.
 */
package app.motion;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;

import com.soltefen.lego.helper.MotionPhotoDetector;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Motion-photo format detector contract.
 */
public interface MotionVideoDetector {
    String getFormatName();
    boolean supportsMimeType(String mimeType);
    Boolean isMotionPhoto(ParcelFileDescriptor fd) throws ErrnoException, IOException, XmlPullParserException;
    MotionPhotoDetector.EmbeddedVideo findVideoRange(ParcelFileDescriptor fd) throws ErrnoException, IOException, XmlPullParserException;
}
