/*
 * Describes one cell of a date-grouped photo list: a header, a footer, a media item or an empty
 * filler, told apart by itemType. Only the constructor that takes a MediaEntity sets media and the
 * MEDIA type; the other leaves media null.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model;

import com.soltefen.lego.entity.MediaEntity;

public class SimplePhotoLocalMediaItem {
    /**
     * Values for itemType.
     */
    public static final int HEAD = 1;
    public static final int FOOTER = 2;
    public static final int MEDIA = 3;
    public static final int EMPTY = 4;

    private long date;
    private MediaEntity media;
    private String formatDate;
    /**
     * Holds [start, end] as set by setGroupMediaList; getGroupMediaPosition returns this same
     * array, so changes made by a caller show here.
     */
    private final int[] groupMediaPosition = new int[2];
    private int realMediaPosition;
    private int headPosition;

    private boolean select;
    private int itemType;

    /**
     * For HEAD, FOOTER or EMPTY cells; media stays null.
     */
    public SimplePhotoLocalMediaItem(long date, String formatDate, int itemType){
        this.date = date;
        this.formatDate = formatDate;
        this.itemType = itemType;
    }

    public SimplePhotoLocalMediaItem(long date, String formatDate, MediaEntity media){
        this.date = date;
        this.formatDate = formatDate;
        this.media = media;
        this.itemType = MEDIA;
    }

    public MediaEntity getMedia() {
        return media;
    }

    public void setMedia(MediaEntity media) {
        this.media = media;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public int[] getGroupMediaPosition() {
        return groupMediaPosition;
    }

    public void setGroupMediaList(int start, int end){
        this.groupMediaPosition[0] = start;
        this.groupMediaPosition[1] = end;
    }

    public int getRealMediaPosition() {
        return realMediaPosition;
    }

    public void setRealMediaPosition(int realMediaPosition) {
        this.realMediaPosition = realMediaPosition;
    }

    public int getHeadPosition() {
        return headPosition;
    }

    public void setHeadPosition(int headPosition) {
        this.headPosition = headPosition;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
