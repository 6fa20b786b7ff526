package com.seltanex.soltefen.models;

import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import java.util.Date;

/**
 * A moment in the baby's recycle bin: the moment as it was, with when and by whom it was
 * deleted.
 */
public class NMomentDeleted extends NMoment {
    public Date deleted_at;
    /** The name of the member who deleted it. */
    public String deleted_by;

    /** The picture at the largest size, for viewing it full screen. */
    public String getPictureHD() {
        return getPicture(ImageLoaderHelper.IMG_WIDTH_LARGE);
    }
}
