/*
 * Describes one row of a media list. A MEDIA row wraps a MediaEntity, while HEAD, FOOTER and EMPTY
 * rows come from the constructor that takes no media, so getMedia returns null for them. Each row
 * keeps a raw date, a formatted date string, a selection flag and position fields that callers
 * set.
 */
package com.seltanex.soltefen.views.upload.local_gallery.model;

import com.soltefen.lego.entity.MediaEntity;

public class SimplePhotoLocalMediaItem {
    public static final int HEAD = 1;
    public static final int FOOTER = 2;
    public static final int MEDIA = 3;
    public static final int EMPTY = 4;

    private long date;
    private String formatDate;
    private MediaEntity media;
    private int itemType;
    private boolean select;
    private int realMediaPosition;
    private int headPosition;
    /**
     * Holds the start at index 0 and the end at index 1, both written by setGroupMediaList. The
     * getter returns this array itself, so changes made through it reach the item.
     */
    private final int[] groupMediaPosition = new int[2];

    /**
     * Takes the row type from the caller and leaves media null.
     */
    public SimplePhotoLocalMediaItem(long date, String formatDate, int itemType) {
        this.date = date;
        this.formatDate = formatDate;
        this.itemType = itemType;
    }


    /**
     * Rows built this way are always MEDIA rows.
     */
    public SimplePhotoLocalMediaItem(long date, String formatDate, MediaEntity media) {
        this.date = date;
        this.formatDate = formatDate;
        this.media = media;
        this.itemType = SimplePhotoLocalMediaItem.MEDIA;
    }

    public long getDate() {
        return date;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public int[] getGroupMediaPosition() {
        return groupMediaPosition;
    }

    public int getHeadPosition() {
        return headPosition;
    }

    public int getItemType() {
        return itemType;
    }

    public MediaEntity getMedia() {
        return media;
    }

    public int getRealMediaPosition() {
        return realMediaPosition;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setGroupMediaList(int start, int end) {
        this.groupMediaPosition[0] = start;
        this.groupMediaPosition[1] = end;
    }

    public void setHeadPosition(int headPosition) {
        this.headPosition = headPosition;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMedia(MediaEntity media) {
        this.media = media;
    }

    public void setRealMediaPosition(int realMediaPosition) {
        this.realMediaPosition = realMediaPosition;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
