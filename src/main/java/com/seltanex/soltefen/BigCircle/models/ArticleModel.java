package com.seltanex.soltefen.BigCircle.models;

import java.io.Serializable;

/**
 * A web link (article) attached to a circle post or shared into a chat: its address, title and
 * preview picture, as the server sends them.
 */
public class ArticleModel implements Serializable {
    public String uri;
    public String title;
    /** Address of the preview picture. */
    public String image;

    public String getImgUrl() {
        return image;
    }
}
