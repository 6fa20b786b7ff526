/*
 * Pairs a paths string with a photo count; the no-argument constructor leaves paths null and the
 * count zero.
 */
package com.seltanex.soltefen.models;

public class HomeUploadNewPhotoTipsInfo{

    public String paths;
    public int photoCounts;

    public HomeUploadNewPhotoTipsInfo() {

    }

    public HomeUploadNewPhotoTipsInfo(String paths, int photoCounts) {
        this.paths = paths;
        this.photoCounts = photoCounts;
    }
}
