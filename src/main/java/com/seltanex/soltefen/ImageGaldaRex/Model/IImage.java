package com.seltanex.soltefen.ImageGaldaRex.Model;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;

/**
 * One picture or video of the phone's media store as the local gallery shows it: its file, size,
 * date, rotation and thumbnails, and the list it belongs to.
 */
public interface IImage {

    /** Thumbnail; isReadOriginalFile: decode it from the file instead of the media store. */
    Bitmap thumbBitmap(boolean isReadOriginalFile);

    Bitmap miniThumbBitmap();

    /** Path of the file. */
    String getDataPath();

    boolean isReadonly();

    int getWidth();

    int getHeight();

    Bitmap fullSizeBitmap(int minSideLength, int maxNumOfPixels);

    Bitmap fullSizeBitmap(int minSideLength, int maxNumOfPixels, boolean useNative, boolean isSquare);

    InputStream fullSizeImageData();

    String getTitle();

    /** When it was taken, in ms. */
    long getDateTaken();

    /** Its id in the media store. */
    long getAndroidId();

    String getMimeType();

    Uri fullSizeImageUri();

    boolean isVideo();

    int getDegreesRotated();

    boolean isDrm();

    boolean rotateImageBy(int degrees);

    IImageList getContainer();

    /** Duration of a video in ms, 0 for a picture. */
    long getDuratation();
}
