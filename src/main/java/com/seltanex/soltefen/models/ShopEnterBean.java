package com.seltanex.soltefen.models;

/**
 * The shop entry shown over an album: its picture (URL and size) and the page it opens.
 */
public class ShopEnterBean {
    public Picture picture;
    public String open_url;

    /** A picture with its size in pixels. */
    public static class Picture {
        public String url;
        public int width;
        public int height;
    }
}
