/*
 * Pairs an ImageView with the LocalEditImage it shows, so code handling one can reach the other;
 * both are set once in the constructor.
 */
package com.seltanex.soltefen.models;

import android.widget.ImageView;

public class ImageEdit {
    ImageView imageView;
    LocalEditImage localEditImage;

    public ImageEdit(ImageView imageView, LocalEditImage localEditImage) {
        this.localEditImage = localEditImage;
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public LocalEditImage getLocalEditImage() {
        return localEditImage;
    }
}
