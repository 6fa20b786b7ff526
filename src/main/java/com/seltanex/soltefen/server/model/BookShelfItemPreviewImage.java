/*
 * A plain holder for one preview image's url and name.
 */
package com.seltanex.soltefen.server.model;

public class BookShelfItemPreviewImage {
    public String url;
    public String name;
}
