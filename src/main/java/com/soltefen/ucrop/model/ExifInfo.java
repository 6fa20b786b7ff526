package com.soltefen.ucrop.model;

/**
 * EXIF orientation data of a decoded image (fork of uCrop's ExifInfo): the raw orientation tag, the
 * rotation in degrees it means, and the mirroring (-1) or not (1) it means.
 */
public class ExifInfo {
    private int exifOrientation;
    private int exifDegrees;
    private int exifTranslation;

    public ExifInfo(int exifOrientation, int exifDegrees, int exifTranslation) {
        this.exifOrientation = exifOrientation;
        this.exifDegrees = exifDegrees;
        this.exifTranslation = exifTranslation;
    }

    public int getExifOrientation() {
        return exifOrientation;
    }

    public int getExifDegrees() {
        return exifDegrees;
    }

    public int getExifTranslation() {
        return exifTranslation;
    }

    public void setExifOrientation(int exifOrientation) {
        this.exifOrientation = exifOrientation;
    }

    public void setExifDegrees(int exifDegrees) {
        this.exifDegrees = exifDegrees;
    }

    public void setExifTranslation(int exifTranslation) {
        this.exifTranslation = exifTranslation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExifInfo)) return false;
        ExifInfo that = (ExifInfo) o;
        return exifOrientation == that.exifOrientation && exifDegrees == that.exifDegrees
                && exifTranslation == that.exifTranslation;
    }

    @Override
    public int hashCode() {
        int result = exifOrientation;
        result = 31 * result + exifDegrees;
        result = 31 * result + exifTranslation;
        return result;
    }
}
