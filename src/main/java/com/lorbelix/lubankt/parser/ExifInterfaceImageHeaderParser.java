package com.lorbelix.lubankt.parser;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A header parser that uses {@link ExifInterface} to check the image orientation.
 */
public final class ExifInterfaceImageHeaderParser extends DefaultImgHeaderParser {
    @Override
    public int getOrientation(InputStream is) throws IOException {
        ExifInterface exifInterface = new ExifInterface(is);
        int orientation =
                exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // A missing tag yields ORIENTATION_NORMAL. Only an explicit undefined value is reported as
        // -1.
        return (orientation == ExifInterface.ORIENTATION_UNDEFINED) ? -1 : orientation;
    }

    @Override
    public boolean copyExif(ExifInterface exifInterface, File destFile) throws IOException {
        // Copying Exif data is not supported here
        return false;
    }
}
