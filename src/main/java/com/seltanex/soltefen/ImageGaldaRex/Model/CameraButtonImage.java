package com.seltanex.soltefen.ImageGaldaRex.Model;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;

/**
 * The "take a picture / video" cell of the local gallery grid ({@link ImageListWrapper} puts one
 * after the first day header). It has no media: only the date of the day it sits in, so every
 * other accessor returns null, 0 or false.
 */
public class CameraButtonImage implements IImage {
    private long mDateToken;
    /***
     *
     * @param dataToken : value returned by getDateTaken()
     */
    public CameraButtonImage(long dataToken)
    {
        mDateToken = dataToken;
    }
    @Override
    public Bitmap thumbBitmap(boolean isReadOriginalFile) {
        return null;
    }

    @Override
    public Bitmap miniThumbBitmap() {
        return null;
    }

    @Override
    public String getDataPath() {
        return null;
    }

    @Override
    public boolean isReadonly() {
        return false;
    }


    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public Bitmap fullSizeBitmap(int minSideLength, int maxNumOfPixels)
    {
        return null;
    }

    @Override
    public Bitmap fullSizeBitmap(int minSideLength, int maxNumOfPixels,boolean useNative,boolean isSquare) {

        return null;
    }

    @Override
    public InputStream fullSizeImageData() {
        return null;
    }

    @Override
    public String getTitle() {
		return null;
    }

    @Override
    public long getDateTaken() {
		// The only value that can differ between instances. It is returned exactly as passed to
		// the constructor.
		return mDateToken;
    }

    @Override
    public long getAndroidId() {
        return 0;
    }

    @Override
    public String getMimeType() {
       return null;
    }

    @Override
    public Uri fullSizeImageUri()
    {
        return null;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public int getDegreesRotated() {
        return 0;
    }

    @Override
    public boolean isDrm() {
        return false;
    }

    @Override
    public boolean rotateImageBy(int degrees) {
        // Rotation is always refused and nothing is stored, so getDegreesRotated stays 0.
        return false;
    }

    @Override
    public IImageList getContainer() {
        return null;
    }

    @Override
    public long getDuratation() {
        return 0;
    }

    @Override
    public int getHeight() {
        // Width and height are both 0, so any ratio computed from them needs a zero check.
        return 0;
    }
}
