/*
 * Prints a loaded bitmap. When the image load succeeds, the bitmap goes to the system print flow
 * through PrintHelper and is scaled to fit the page. A failed load does nothing.
 */
package com.seltanex.soltefen.views.album.big;

import android.graphics.Bitmap;

import androidx.print.PrintHelper;

import app.imageload.ImageLoadCallback;

public class BigPhotoPrintCallback implements ImageLoadCallback {

    private final NAlbumBigPhotoActivity activity;

    public BigPhotoPrintCallback(NAlbumBigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
        PrintHelper printHelper = new PrintHelper(activity);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap("droids.jpg - test print", bitmap);
    }

    @Override
    public void OnImageLoaderFail(String s, int i) {

    }
}
