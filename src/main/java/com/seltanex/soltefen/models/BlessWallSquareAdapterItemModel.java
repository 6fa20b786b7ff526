/*
 * One list item: type holds TYPE_TITLE, TYPE_PAIR or TYPE_TOPIC, beside title fields, a left and
 * right ObmeTix, and a topic.
 */
package com.seltanex.soltefen.models;

public class BlessWallSquareAdapterItemModel {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_PAIR = 1;
    public static final int TYPE_TOPIC = 2;
    public int type;

    public String title;
    public String titleType;

    public ObmeTix rightTC;
    public ObmeTix leftTC;

    public Topic topic;
}
