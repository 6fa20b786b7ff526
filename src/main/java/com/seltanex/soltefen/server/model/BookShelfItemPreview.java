/*
 * A plain data holder for one bookshelf item preview, with its dates, layout and images.
 */
package com.seltanex.soltefen.server.model;

public class BookShelfItemPreview {
    public int pages_count;

    public String layout;
    public String name;
    public String from_date;
    public String to_date;

    public String fallback_url;
    public BookShelfItemPreviewImage[] images;
}
