/*
 * Shared media payload fields for the upload and edit subtypes: text, type, capture time, currency
 * and price, links, notes, and lists of baby ids, images and tags. The TYPE_ constants give the
 * string values that type can carry. Price is held as a String next to its currency, not as a
 * number.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.BigCircle.models.BigCircleImage;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagInfoBean;

import java.util.List;

public class BigCircleMediaBeanBaseServerBeanSub {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PICTURE = "picture";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SHORT_VIDEO = "short_video";
    public String content;
    public String type;
    public long taken_at_gmt;
    public String currency;
    public String price;
    public String additional_links;
    public String secret_notes;
    public String notes_for_editor;

    public List<Long> babies_in_photo;
    public List<BigCircleImage> images;
    public List<BigCircleTagInfoBean> tags;
}
