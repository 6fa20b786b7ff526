package com.seltanex.soltefen.ImageGaldaRex.Model;

/**
 * Media kinds of the local photo grid's filter, with the same values as the local gallery's
 * MimeType.getFileType: 0 all, 1 pictures, 2 videos, 3 audio.
 */
public final class MimeType {

    private MimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }
}
