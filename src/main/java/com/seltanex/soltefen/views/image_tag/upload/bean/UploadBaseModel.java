/*
 * Shared fields of the upload list rows: a type constant selecting header, footer or album row, a
 * days value and that day's moments.
 */
package com.seltanex.soltefen.views.image_tag.upload.bean;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

public class UploadBaseModel {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ALBUM  = 2;

    public long days;
    public int type;

    public List<NMoment> dayMoments;
}
