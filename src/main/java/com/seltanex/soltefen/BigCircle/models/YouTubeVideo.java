/*
 * Plain holders for a nested video listing: items, each with a snippet holding a title and
 * thumbnails keyed by name, with size and URL.
 */
package com.seltanex.soltefen.BigCircle.models;

import java.util.Map;

public class YouTubeVideo {
    public static class Thumb {
        public String url;
        public int width;
        public int height;
    }

    public static class Snippet {
        public String title;
        public Map<String, Thumb> thumbnails;
    }

    public static class Item {
        public Snippet snippet;
    }

    public Item items[];
}
