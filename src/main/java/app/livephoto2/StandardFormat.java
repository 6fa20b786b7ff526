/*
 * Writes a motion photo by passing the cover's attribute bytes to MotionPhotoRestorer.restore,
 * with no footer space reserved.
 */
package app.livephoto2;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

public final class StandardFormat implements LivePhotoFormat {
    @Override public void write(File cover, File video, File target) throws IOException, ParserConfigurationException, TransformerException, SAXException {
        byte[] xmp = new ExifInterface(cover).getAttributeBytes("");
        MotionPhotoRestorer.restore(cover, video, target, xmp, true, new byte[0]);
    }

    @Override public boolean supportsTag(String tag) { return "".equals(tag) || "jpeg_embedded_mp4".equals(tag); }
    @Override public String getName() { return "standard"; }
}
