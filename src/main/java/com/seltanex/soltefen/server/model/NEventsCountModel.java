/*
 * Plain data holder of per-kind totals: counts by media type plus like, comment, red-like and star
 * counts.
 */
package com.seltanex.soltefen.server.model;

public class NEventsCountModel {

    public int pictures;
    public int videos;
    public int audios;
    public int texts;
    public int rich_texts;
    public int likes;
    public int comments;
    public int red_likes;
    public int stars;
}
